/*
 * Test helpers that start an activity under Robolectric, attach an adapter to a laid-out
 * RecyclerView, fetch bound rows, drive adapter filters and turn single-quoted JSON into models.
 * Each step that changes views is followed by idle(), which runs the main looper's queued work, so
 * layout and binding finish before a test reads a view.
 */
package app.adapters;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.Filterable;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;

import org.robolectric.Robolectric;
import org.robolectric.util.ReflectionHelpers;

/**
 * Hosts adapters in a RecyclerView of a plain activity, as the app's screens do, and builds models
 * from JSON the way the server sends them.
 */
class Hosts {

    static AppCompatActivity activity() {
        // setup() takes the activity through create, start and resume, so views set on it later
        // sit in a visible window.
        return Robolectric.buildActivity(AppCompatActivity.class).setup().get();
    }

    static RecyclerView host(AppCompatActivity activity, RecyclerView.Adapter<?> adapter) {
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(adapter);
        // Setting the list as content view attaches it; a detached list is never laid out and
        // binds no holders.
        activity.setContentView(list);
        idle();
        return list;
    }

    /** The row at the position, scrolled into view first. */
    static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the adapter's filter, which works on its own thread, and waits for its result. */
    static void filter(Filterable filterable, String text) throws InterruptedException {
        boolean[] done = {false};
        filterable.getFilter().filter(text, count -> done[0] = true);
        // Polls up to 500 times at 10 ms, about five seconds, idling the main looper each time so
        // a result posted there gets published; on timeout it returns without failing.
        for (int i = 0; i < 500 && !done[0]; i++) {
            Thread.sleep(10);
            idle();
        }
    }

    /** Runs only the filter's worker step, as its own thread would, without publishing the result. */
    static void filterWorkerStep(Filterable filterable, String text) {
        // performFiltering is protected, hence the reflection call.
        ReflectionHelpers.callInstanceMethod(filterable.getFilter(), "performFiltering", ReflectionHelpers.ClassParameter.from(CharSequence.class, text));
    }

    static <T> T model(String json, Class<T> type) {
        // Single quotes become double quotes so test JSON needs no escaping, which means no value
        // can contain an apostrophe.
        return new Gson().fromJson(json.replace('\'', '"'), type);
    }
}
