package com.lorlator.safe.reflect;

/** The type Reflect gives a null argument, so that it matches any parameter. */
public final class NullValue {

    private NullValue() {
    }
}
