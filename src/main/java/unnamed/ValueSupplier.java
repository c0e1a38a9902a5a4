/*
 * Returns the stored value cast to t0.a.a.a.v0.b.n0 for mode 0 or 1; any other mode throws a
 * NullPointerException.
 */
package unnamed;

public final class ValueSupplier extends kotlin.jvm.internal.Lambda implements t0.x.b.a<t0.a.a.a.v0.b.h0> {
	public final int mode;
	public final Object value;

	@Override
	public final Object b() {
		int mode = this.mode;
		if (mode != 0) {
			if (mode != 1) {
				throw null;
			}
			return (t0.a.a.a.v0.b.n0) value;
		}
		return (t0.a.a.a.v0.b.n0) value;
	}

	public ValueSupplier(int mode, Object value) {
		super(0);
		this.mode = mode;
		this.value = value;
	}
}
