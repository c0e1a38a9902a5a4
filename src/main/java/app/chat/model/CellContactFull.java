/*
 * Pairs a cell contact entity with its list of phone entities, with value equality and hashing
 * over both fields.
 */
package app.chat.model;

import java.util.ArrayList;
import java.util.List;

import app.chat.entity.CellContactEntity;
import app.chat.entity.ContactPhoneEntity;
import kotlin.jvm.internal.Intrinsics;

public final class CellContactFull {
    public CellContactEntity contact;

    public List<ContactPhoneEntity> phones;

    /**
     * Mask 3 sets both bits, so this starts with a contact built from 0L and null and an empty
     * phone list.
     */
    public CellContactFull() {
        this(null, null, 3);
    }

    // Bits of i select the default contact and phone list; unset bits pass null.
    public CellContactFull(CellContactEntity cellContactEntity, List list, int i) {
        this(
            (i & 1) != 0 ? new CellContactEntity(0L, null) : null, (i & 2) != 0 ? new ArrayList() : null);
    }

    public CellContactFull(CellContactEntity cellContactEntity,
        List<ContactPhoneEntity> list) {
        // Phones must be non-null; a null list, including one from the masked constructor with bit
        // 2 clear, makes this check fail.
        Intrinsics.checkNotNullParameter(list, "phones");
        this.contact = cellContactEntity;
        this.phones = list;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof CellContactFull) {
                CellContactFull cellContactFull = (CellContactFull) obj;
                // Intrinsics.areEqual compares null-safely, so two instances with null contacts
                // and equal phone lists are equal.
                if (Intrinsics.areEqual(this.contact, cellContactFull.contact) && Intrinsics.areEqual(this.phones, cellContactFull.phones)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        CellContactEntity cellContactEntity = this.contact;
        int i = 0;
        // Null fields hash as 0; for example a null contact with an empty list gives 0 * 31 + 1 =
        // 1.
        int hashCode = (cellContactEntity != null ? cellContactEntity.hashCode() : 0) * 31;
        List<ContactPhoneEntity> list = this.phones;
        if (list != null) {
            i = list.hashCode();
        }
        return hashCode + i;
    }

    @Override
    public final String toString() {
        StringBuilder F = new StringBuilder("CellContactFull(contact=");
        F.append(this.contact);
        F.append(", phones=");
        F.append(this.phones);
        F.append(")");
        return F.toString();
    }
}
