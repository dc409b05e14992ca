/*
 * Drives the feedback screen. Sending with empty text shows a validation toast and starts nothing.
 * Sending with text starts a chooser around a mailto intent built from the address, subject and
 * typed text, and cancel finishes the activity.
 */
package com.calnevel.companion.feedback;

import android.content.Intent;
import android.widget.EditText;

import com.calnevel.companion.AppTest;
import com.calnevel.companion.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class FeedbackActivityTest extends AppTest {

    @Test
    public void sendsFeedbackByMailOrAsksForText() {
        FeedbackActivity activity = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        ShadowActivity shadow = shadowOf(activity);

        // Empty text is refused with a toast, and a null next started activity shows that no
        // intent was sent.
        activity.findViewById(R.id.send_feedback).performClick();
        assertEquals(context.getString(R.string.feedback_validation_message), ShadowToast.getTextOfLatestToast());
        assertNull(shadow.getNextStartedActivity());

        ((EditText) activity.findViewById(R.id.feedback)).setText("Great app");
        activity.findViewById(R.id.send_feedback).performClick();
        // The send is started for a result, so it is read back with
        // getNextStartedActivityForResult.
        Intent chooser = shadow.getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser carries the mail intent in EXTRA_INTENT.
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto", mail.getData().getScheme());
        // For a mailto URI, the scheme-specific part is the address itself.
        assertEquals(context.getString(R.string.feedback_email_address), mail.getData().getSchemeSpecificPart());
        assertEquals(context.getString(R.string.feedback_email_subject), mail.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("Great app", mail.getStringExtra(Intent.EXTRA_TEXT));

        activity.findViewById(R.id.cancel_feedback).performClick();
        assertTrue(activity.isFinishing());
    }
}
