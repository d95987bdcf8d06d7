/*
 * Tests Reflect against the nested Base and Counter classes: calling private and static methods by
 * name with boxed, assignable or null arguments, reading fields including inherited ones, creating
 * instances, and throwing ReflectException for anything it cannot find.
 */
package com.lorlator.safe.reflect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.junit.Test;

public class ReflectTest {

    /**
     * Holds a private field that a lookup from a Counter can only reach by searching the
     * superclass.
     */
    static class Base {
        private String secret = "base";
    }

    /**
     * Its private members are reached through Reflect; the test can still read count directly
     * because a nested class shares access with its outer class.
     */
    static class Counter extends Base {
        private int count;
        private static String label = "counter";

        private String add(int amount) {
            count += amount;
            return "added " + amount;
        }

        private String describe(Object value) {
            return "value " + value;
        }

        private void reset() {
            count = 0;
        }

        static String name() {
            return label;
        }
    }

    @Test
    public void callsByNameFromExactToAssignableTypes() {
        Counter counter = new Counter();
        // Integer finds no add(Integer), then falls back to add(int)
        assertEquals("added 3", Reflect.of(counter).call("add", 3).get());
        assertEquals(3, counter.count);
        // a String matches describe(Object) only by assignment; null matches any object parameter
        assertEquals("value text", Reflect.of(counter).call("describe", "text").get());
        assertEquals("value null", Reflect.of(counter).call("describe", (Object) null).get());
        // a void method hands back its receiver
        assertSame(counter, Reflect.of(counter).callNoArgs("reset").get());
        assertEquals(0, counter.count);
    }

    @Test
    public void callsStaticMethodsOnALoadedClass() {
        // getName gives the binary name with a dollar sign for the nested class, the form that
        // class loading expects.
        Reflect counterClass = Reflect.forName(Counter.class.getName());
        assertEquals("counter", counterClass.callNoArgs("name").get());
        assertEquals("counter", counterClass.method("name").get());
        // The method name is accepted with or without trailing parentheses.
        assertEquals("counter", counterClass.method("name()").get());
        // fieldValue returns the field's value itself, while field(...).get() unwraps it from a
        // Reflect; here it reads a static field with no instance.
        assertEquals("counter", Reflect.forName(Counter.class.getName(), getClass().getClassLoader())
                .fieldValue("label"));
    }

    @Test
    public void readsFieldsAlsoFromASuperclass() {
        Counter counter = new Counter();
        counter.count = 7;
        assertEquals(Integer.valueOf(7), Reflect.of(counter).fieldValue("count"));
        // secret is declared on Base, so the lookup must walk up from Counter.
        assertEquals("base", Reflect.of(counter).field("secret").get());
    }

    @Test
    public void makesAnInstance() {
        assertTrue(Reflect.forName(Counter.class.getName()).newInstance().get() instanceof Counter);
    }

    @Test
    public void missingMembersAndClassesThrow() {
        Reflect counter = Reflect.of(new Counter());
        expectReflectException(() -> counter.call("missing"));
        // A String is neither an int nor boxable to one, so no add method matches.
        expectReflectException(() -> counter.call("add", "three"));
        expectReflectException(() -> counter.method("missing"));
        expectReflectException(() -> counter.field("missing"));
        expectReflectException(() -> Reflect.forName("com.example.Missing"));
        // File has no no-argument constructor; Object's is not one of File's
        expectReflectException(() -> Reflect.forName("java.io.File").newInstance());
    }

    /**
     * fail throws an AssertionError, which this catch does not take, so a run that throws nothing
     * fails the test.
     */
    private static void expectReflectException(Runnable runnable) {
        try {
            runnable.run();
            fail("expected a ReflectException");
        } catch (ReflectException expected) {
        }
    }
}
