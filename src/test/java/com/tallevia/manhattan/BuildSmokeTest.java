package com.tallevia.manhattan;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Bundle;

import com.tallevia.manhattan.manager.ActivityStack;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The build's resources reach Robolectric, and the app's activity stack finds and finishes screens. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class BuildSmokeTest {
    public static class TitleActivity extends Activity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.include_title_bar);
            ActivityStack.push(this);
        }
    }

    @Test
    public void layoutInflatesAndStackFindsTheScreen() {
        TitleActivity activity = Robolectric.buildActivity(TitleActivity.class).setup().get();
        assertNotNull(activity.findViewById(R.id.tv_title));
        assertSame(activity, ActivityStack.findActivity(TitleActivity.class));
        ActivityStack.finishAll();
        assertTrue(activity.isFinishing());
        ActivityStack.remove(activity);
        assertNull(ActivityStack.findActivity(TitleActivity.class));
    }
}
