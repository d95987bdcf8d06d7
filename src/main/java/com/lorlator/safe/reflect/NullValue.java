package com.lorlator.safe.reflect;

/** The type Reflect gives a null argument, so that it matches any parameter but a primitive one. */
public final class NullValue {

    private NullValue() {
    }
}
