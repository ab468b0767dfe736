package com.zalremex.morsecodementor.lesson;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.GridView;
import android.widget.TextView;

import com.zalremex.morsecodementor.AppRun;
import com.zalremex.morsecodementor.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LessonOverviewActivityTest {

    private static Activity startedOverview() throws Exception {
        Activity activity = AppRun.launch().get();
        GridView grid = activity.findViewById(R.id.lessonOverviewCharactersGrid);
        AppRun.settle(() -> grid.getAdapter() != null && grid.getAdapter().getCount() > 0);
        return activity;
    }

    @Test
    public void launchOpensTheLessonOverviewWithTheFirstLessonsCharactersNewestFirst() throws Exception {
        Activity activity = startedOverview();

        assertTrue(activity instanceof LessonOverviewActivity);
        assertEquals("Lesson", activity.getTitle().toString());
        assertEquals("Overview: 2 characters transmitted for 5 minutes at 20 WPM in words of 2–5 characters",
                AppRun.text(activity, R.id.lessonOverviewOverviewIntro));
        GridView grid = activity.findViewById(R.id.lessonOverviewCharactersGrid);
        assertEquals(2, grid.getAdapter().getCount());
        TextView first = grid.getAdapter().getView(0, null, grid).findViewById(R.id.characterDisplayName);
        TextView second = grid.getAdapter().getView(1, null, grid).findViewById(R.id.characterDisplayName);
        assertEquals("M", first.getText().toString());
        assertEquals("K", second.getText().toString());
        assertTrue(activity.findViewById(R.id.lessonOverviewStartLesson).isEnabled());
        assertEquals("", AppRun.text(activity, R.id.lessonOverviewStatusMessage));
    }
}
