package com.example.pdfscanner;

import static org.junit.Assert.assertEquals;

import androidx.recyclerview.widget.RecyclerView;

import com.example.pdfscanner.view.activity.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Before
    public void setUp() {
        TestApp.install();
    }

    @Test
    public void homeShowsTheRecentDocuments() throws Exception {
        TestApp.document("first", 0xFFFF0000);
        TestApp.document("second", 0xFF00FF00, 0xFF0000FF);
        MainActivity main = TestApp.home();
        RecyclerView list = TestApp.fragment(main, "RecentFragment").requireView().findViewById(R.id.rv_recent_file);
        TestApp.waitFor("two rows", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
    }
}
