/*
 * Holds a numeric id and a display name as a plain mutable value, with equality, hashing and a
 * printable form all derived from those two fields.
 */
package app.chat.entity;

import app.util.array.j;

public final class CellContactEntity {

    public long id;

    public String displayName;

    public CellContactEntity() {
        // The no-argument form yields id 0 and a null name.
        this(0L, null);
    }

    public CellContactEntity(long id, String displayName) {
        this.id = id;
        this.displayName = displayName;
    }

    @Override
    public boolean equals(Object other) {
        if (this != other) {
            return (other instanceof CellContactEntity) &&
                this.id == ((CellContactEntity)other).id &&
                j.a(this.displayName, ((CellContactEntity)other).displayName);
        }

        return true;
    }

    @Override
    public int hashCode() {
        // The hash is the Long hash of id times 31 plus the name's hash, with a null name counting
        // 0; id 5 with a null name gives 5 * 31 = 155.
        int hashCode = ((Long)this.id).hashCode();
        hashCode *= 31;
        String tmp = this.displayName;
        hashCode += (tmp != null ? tmp.hashCode() : 0);
        return hashCode;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("CellContactEntity(id='")
               .append(this.id)
               .append("', displayName='")
               .append(this.displayName)
               .append("')");
        return builder.toString();
    }

}
