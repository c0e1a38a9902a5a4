/*
 * Wraps a member payload with its item type and an optional position.
 */
package app.chat.model;

import kotlin.jvm.internal.Intrinsics;

public final class TypedItem {
    public final MemberInfo payload;

    public final ItemType itemType;

    public final Integer position;

    // Bits of i select default values for the payload and position.
    public TypedItem(MemberInfo memberInfo,
        ItemType itemType, Integer num, int i) {
        // Bit 1 nulls the payload and bit 4 the position; the type has no default and must be
        // non-null. For example, i = 5 clears both.
        memberInfo = (i & 1) != 0 ? null : memberInfo;
        num = (i & 4) != 0 ? null : num;
        Intrinsics.checkNotNullParameter(itemType, "type");
        this.payload = memberInfo;
        this.itemType = itemType;
        this.position = num;
    }

    public TypedItem(MemberInfo memberInfo, ItemType itemType, Integer num) {
        this(memberInfo, itemType, num, 0);
    }

    public TypedItem(MemberInfo memberInfo, ItemType itemType) {
        this(memberInfo, itemType, null, 0);
    }
}
