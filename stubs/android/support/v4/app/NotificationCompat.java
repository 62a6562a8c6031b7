// Stand-in for android.support.v4.app.NotificationCompat (Android support library v4): its Builder, with the
// one-letter method names the app calls, hands on to the framework's Notification.Builder.
package android.support.v4.app;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;

public class NotificationCompat {

    public static class Builder {
        private final Notification.Builder mBuilder;

        @SuppressWarnings("deprecation")
        public Builder(Context context) {
            // Every call goes straight to the framework Notification.Builder. The support
            // library's builder instead keeps its own fields and builds for each API level,
            // skipping calls such as setColor where the platform lacks them.
            mBuilder = new Notification.Builder(context);
        }

        /** setContentTitle */
        public Builder a(CharSequence title) {
            mBuilder.setContentTitle(title);
            return this;
        }

        /** setContentText */
        public Builder b(CharSequence text) {
            mBuilder.setContentText(text);
            return this;
        }

        /** setTicker */
        public Builder c(CharSequence tickerText) {
            mBuilder.setTicker(tickerText);
            return this;
        }

        /** setSmallIcon */
        public Builder a(int icon) {
            mBuilder.setSmallIcon(icon);
            return this;
        }

        /** setLargeIcon */
        public Builder a(Bitmap icon) {
            mBuilder.setLargeIcon(icon);
            return this;
        }

        /** setContentIntent */
        public Builder a(PendingIntent intent) {
            mBuilder.setContentIntent(intent);
            return this;
        }

        /** setWhen */
        public Builder a(long when) {
            mBuilder.setWhen(when);
            return this;
        }

        /** setAutoCancel */
        public Builder a(boolean autoCancel) {
            mBuilder.setAutoCancel(autoCancel);
            return this;
        }

        /** setDefaults */
        @SuppressWarnings("deprecation")
        public Builder b(int defaults) {
            mBuilder.setDefaults(defaults);
            return this;
        }

        /** setPriority */
        @SuppressWarnings("deprecation")
        public Builder c(int priority) {
            mBuilder.setPriority(priority);
            return this;
        }

        /** setColor */
        public Builder d(int argb) {
            mBuilder.setColor(argb);
            return this;
        }

        /** build */
        public Notification a() {
            return mBuilder.build();
        }
    }
}
