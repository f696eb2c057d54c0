package com.dalrifen.babyshow;

public final class R {
}
