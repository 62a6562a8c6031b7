/*
 * Each message handler is given its own kind of message and must accept it and hand exactly one
 * completion callback to the listener. Once that callback runs, MessageActivity must be started
 * and show the message's texts. A handler given another kind returns false.
 */
package com.zentetix.message.display;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zentetix.message.model.CardMessage;
import com.zentetix.message.model.Message;
import com.zentetix.message.model.PlainMessage;
import com.zentetix.message.model.SwipeMessage;
import com.zentetix.message.view.MessageActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MessageHandlerTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void eachHandlerOpensTheMessageScreenForItsKind() {
        assertShown(new PlainMessageHandler(app), new PlainMessage("plain text"), "plain text");
        assertShown(new CardMessageHandler(app), new CardMessage("card title", "card text"), "card title", "card text");
        assertShown(new SwipeMessageHandler(app), new SwipeMessage("page 1", "page 2"), "page 1", "page 2");
        // a handler declines the other kinds
        assertFalse(new SwipeMessageHandler(app).handleMessage(new PlainMessage("x"), null));
        assertFalse(new PlainMessageHandler(app).handleMessage(new CardMessage("x", "y"), null));
    }

    private void assertShown(MessageHandler handler, Message message, String... texts) {
        final List<MessageActionListener.CompletionCallback> ready = new ArrayList<>();
        // The method reference acts as the listener and keeps each completion callback it
        // receives.
        assertTrue(handler.handleMessage(message, ready::add));
        assertEquals(1, ready.size());
        // The callback is run before the started activity is looked up.
        ready.get(0).onComplete();

        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(MessageActivity.class.getName(), started.getComponent().getClassName());
        // The activity is built from the intent that was started and taken through create, start
        // and resume by setup, so its views are in place to be read.
        MessageActivity screen = Robolectric.buildActivity(MessageActivity.class, started).setup().get();
        List<String> shown = new ArrayList<>();
        collectTexts(screen.getWindow().getDecorView(), shown);
        for (String text : texts) {
            assertTrue(text + " in " + shown, shown.contains(text));
        }
    }

    /**
     * Walks the tree depth first. A TextView, including subclasses such as Button, adds its text
     * and is not searched further, while any other view that is not a group adds nothing.
     */
    private static void collectTexts(View view, List<String> out) {
        if (view instanceof TextView) {
            out.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
