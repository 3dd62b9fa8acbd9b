package com.google.android.ump;

// Stand-in for the Google User Messaging Platform (consent) SDK class of the same name, so the
// project builds and runs without it. It makes no network call and shows no form.
public final class ConsentRequestParameters {

    public static final class Builder {

        public ConsentRequestParameters build() {
            return new ConsentRequestParameters();
        }
    }
}
