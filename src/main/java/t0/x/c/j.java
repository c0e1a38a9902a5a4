package t0.x.c;

/**
 * A second R8 name of kotlin.jvm.internal.Intrinsics: the same members as app.util.array.j.
 */
public class j extends app.util.array.j {
}
