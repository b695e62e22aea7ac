package demo.ads;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Stand-in for the ads library's exit screen (its ad is not rebuilt): asks whether to leave.
 * "Exit" closes every screen of the app's task; "Stay" and back close only this screen.
 */
public class ExitScreen extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int padding = (int) (24 * getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER);
        root.setPadding(padding, padding, padding, padding);

        TextView question = new TextView(this);
        question.setText("Do you want to exit?");
        question.setTextSize(20);
        question.setGravity(Gravity.CENTER);
        root.addView(question);

        Button exit = new Button(this);
        exit.setText("Exit");
        exit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finishAffinity();
            }
        });
        root.addView(exit);

        Button stay = new Button(this);
        stay.setText("Stay");
        stay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        root.addView(stay);

        setContentView(root);
    }
}
