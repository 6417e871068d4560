package com.android.gifsep.sdk;

public final class R {
}
