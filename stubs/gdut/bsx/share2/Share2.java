// Stand-in for the Share2 library (gdut.bsx.share2, not served): builds and sends Android's own
// ACTION_SEND intent, straight to a named app when one is given, otherwise through the system chooser.
package gdut.bsx.share2;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

public class Share2 {
    private final Builder builder;

    private Share2(Builder builder) {
        this.builder = builder;
    }

    /** Sends the share intent; a named app that is not installed falls back to the chooser. */
    public void shareBySystem() {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType(builder.contentType);
        if (builder.textContent != null) {
            intent.putExtra(Intent.EXTRA_TEXT, builder.textContent);
        }
        if (builder.fileUri != null) {
            intent.putExtra(Intent.EXTRA_STREAM, builder.fileUri);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        if (!TextUtils.isEmpty(builder.componentPackage) && !TextUtils.isEmpty(builder.componentClass)) {
            intent.setComponent(new ComponentName(builder.componentPackage, builder.componentClass));
            try {
                builder.activity.startActivity(intent);
                return;
            } catch (ActivityNotFoundException e) {
                intent.setComponent(null);
            }
        }
        builder.activity.startActivity(Intent.createChooser(intent, builder.title));
    }

    public static class Builder {
        private final Activity activity;
        private String contentType = "*/*";
        private Uri fileUri;
        private String textContent;
        private String componentPackage;
        private String componentClass;
        private String title;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder setContentType(String contentType) {
            this.contentType = contentType;
            return this;
        }

        public Builder setShareFileUri(Uri uri) {
            this.fileUri = uri;
            return this;
        }

        public Builder setTextContent(String text) {
            this.textContent = text;
            return this;
        }

        public Builder setShareToComponent(String packageName, String className) {
            this.componentPackage = packageName;
            this.componentClass = className;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Share2 build() {
            return new Share2(this);
        }
    }
}
