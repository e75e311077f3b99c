/*
 * Holds a keyboard-committed content item (a content URI, its ClipDescription and an optional link
 * URI) behind the InfoSource interface, so readers need no version checks. On API 25 and up, the
 * data lives in a platform InputContentInfo, which can request read permission and be passed on as
 * an object. Below that, plain fields hold the values, requestPermission2 does nothing and
 * getInputContentInfo returns null. ContentAdapter asks for the permission and the info object
 * only on its API 25 branch.
 */
package app.input;

import android.content.ClipDescription;
import android.net.Uri;
import android.os.Build;
import android.view.inputmethod.InputContentInfo;

public final class InputContent {
    public final InfoSource impl;

    public interface InfoSource {
        ClipDescription getDescription();

        Uri getContentUri();

        Object getInputContentInfo();

        Uri getLinkUri();

        void requestPermission2();
    }

    /**
     * The second Uri is the link URI. The version branch is taken once here, so impl matches the
     * running platform for the object's whole lifetime.
     */
    public InputContent(Uri uri, ClipDescription clipDescription, Uri uri2) {
        if (Build.VERSION.SDK_INT >= 25) {
            this.impl = new InputContentInfoApi25(uri, clipDescription, uri2);
        } else {
            this.impl = new InputContentInfoBase(uri, clipDescription, uri2);
        }
    }

    public static final class InputContentInfoApi25 implements InfoSource {
        public final InputContentInfo info;

        public InputContentInfoApi25(Uri uri, ClipDescription clipDescription, Uri uri2) {
            InputContentApiGuard.check();
            this.info = InputContentInfoFactory.create(uri, clipDescription, uri2);
        }

        @Override
        public final ClipDescription getDescription() {
            return this.info.getDescription();
        }

        @Override
        public final Uri getContentUri() {
            return this.info.getContentUri();
        }

        @Override
        public final Object getInputContentInfo() {
            return this.info;
        }

        @Override
        public final Uri getLinkUri() {
            return this.info.getLinkUri();
        }

        /**
         * Wraps an existing object; anything that is not an InputContentInfo fails the cast here.
         */
        public InputContentInfoApi25(Object obj) {
            this.info = (InputContentInfo) obj;
        }

        @Override
        public final void requestPermission2() {
            this.info.requestPermission();
        }
    }

    public static final class InputContentInfoBase implements InfoSource {
        public final Uri contentUri;
        public final ClipDescription description;
        public final Uri linkUri;

        public InputContentInfoBase(Uri uri, ClipDescription clipDescription, Uri uri2) {
            this.contentUri = uri;
            this.description = clipDescription;
            this.linkUri = uri2;
        }

        @Override
        public final Uri getLinkUri() {
            return this.linkUri;
        }

        /**
         * Empty on this path, since no platform object exists to hold a grant.
         */
        @Override
        public final void requestPermission2() {
        }

        @Override
        public final ClipDescription getDescription() {
            return this.description;
        }

        @Override
        public final Uri getContentUri() {
            return this.contentUri;
        }

        @Override
        public final Object getInputContentInfo() {
            // No platform object exists below API 25, so callers must accept null here.
            return null;
        }
    }

    /**
     * Wraps an already built API 25 info without the version check done in the other constructor.
     */
    public InputContent(InputContentInfoApi25 inputContentInfoApi25) {
        this.impl = inputContentInfoApi25;
    }
}
