package com.google.android.ump;

// Stand-in for the Google User Messaging Platform (consent) SDK class of the same name, so the
// project builds and runs without it. It makes no network call and shows no form.
public final class FormError {

    public final String message;

    /**
     * The code is dropped; the SDK's FormError keeps it for getErrorCode.
     */
    public FormError(int errorCode, String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
