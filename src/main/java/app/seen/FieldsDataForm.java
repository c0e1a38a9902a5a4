/*
 * addField appends under a lock on the public list. getFields returns that same list, not a copy,
 * and reads of it take no lock.
 */
package app.seen;

import java.util.ArrayList;
import java.util.List;

import org.jivesoftware.smackx.xdata.FormField;
import org.jivesoftware.smackx.xdata.packet.DataForm;

/**
 * Data form that keeps every added field in a plain list.
 */
public final class FieldsDataForm extends DataForm {
    public final List<FormField> fields = new ArrayList();

    @Override
    public void addField(FormField field) {
        synchronized (this.fields) {
            this.fields.add(field);
        }
    }

    @Override
    public List<FormField> getFields() {
        return this.fields;
    }

    public FieldsDataForm(DataForm.Type type) {
        super(type);
    }
}
