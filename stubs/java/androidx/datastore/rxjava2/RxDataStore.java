package androidx.datastore.rxjava2;

import androidx.datastore.core.Serializer;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import io.reactivex.Flowable;
import io.reactivex.Single;
import io.reactivex.functions.Function;
import io.reactivex.processors.BehaviorProcessor;
import io.reactivex.subjects.SingleSubject;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;

/**
 * Stand-in for the RxJava 2 DataStore: one value of type T kept in a file, encoded by a served
 * DataStore Serializer (for preferences, PreferencesSerializer of datastore-preferences-core).
 * The file is read on first use; updates run one at a time on the store's own thread.
 */
public class RxDataStore<T> {
    /**
     * The serializers' read and write are Kotlin suspend functions that finish without
     * suspending, so they are called directly and return their result; this is never resumed.
     */
    private static final Continuation<Object> DIRECT = new Continuation<Object>() {
        @Override
        public CoroutineContext getContext() {
            return EmptyCoroutineContext.INSTANCE;
        }

        @Override
        public void resumeWith(Object result) {
            throw new IllegalStateException("serializer suspended: " + result);
        }
    };

    private final File file;
    private final Serializer<T> serializer;
    private final BehaviorProcessor<T> values = BehaviorProcessor.create();
    private final ExecutorService updates = Executors.newSingleThreadExecutor(runnable -> {
        Thread thread = new Thread(runnable, "RxDataStore");
        thread.setDaemon(true);
        return thread;
    });
    private T value;

    public RxDataStore(File file, Serializer<T> serializer) {
        this.file = file;
        this.serializer = serializer;
    }

    /** Emits the current value (read from the file on first use), then each stored update. */
    public Flowable<T> data() {
        return Flowable.defer(() -> {
            current();
            return values.onBackpressureLatest();
        });
    }

    /**
     * Applies transform to the current value, stores its result in the file and in memory, and
     * gives the stored value; started at once, after any update asked for before it.
     */
    public Single<T> updateDataAsync(final Function<T, Single<T>> transform) {
        final SingleSubject<T> result = SingleSubject.create();
        updates.execute(() -> {
            try {
                T updated = transform.apply(current()).blockingGet();
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                serializer.writeTo(updated, bytes, DIRECT);
                File parent = file.getParentFile();
                if (parent != null && !parent.exists()) {
                    parent.mkdirs();
                }
                try (OutputStream out = new FileOutputStream(file)) {
                    bytes.writeTo(out);
                }
                T stored = read(new ByteArrayInputStream(bytes.toByteArray()));
                synchronized (this) {
                    value = stored;
                    values.onNext(stored);
                }
                result.onSuccess(stored);
            } catch (Throwable e) {
                result.onError(e);
            }
        });
        return result;
    }

    private synchronized T current() throws IOException {
        if (value == null) {
            if (file.exists()) {
                try (InputStream in = new FileInputStream(file)) {
                    value = read(in);
                }
            } else {
                value = serializer.getDefaultValue();
            }
            values.onNext(value);
        }
        return value;
    }

    @SuppressWarnings("unchecked")
    private T read(InputStream in) {
        return (T) serializer.readFrom(in, DIRECT);
    }
}
