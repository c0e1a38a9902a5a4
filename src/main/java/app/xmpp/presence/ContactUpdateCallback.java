/*
 * One-argument Kotlin function object, built by SubscriptionRequest after a vCard lookup, that
 * writes its contact through the owning request's ConnectionListener contactStore and returns
 * Unit.
 */
package app.xmpp.presence;

import org.jivesoftware.smackx.vcardtemp.packet.VCard;

import user.model.BaseInfo;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class ContactUpdateCallback extends Lambda<Unit> implements Function1<Boolean, Unit> {
    public final BaseInfo contact;
    public final SubscriptionRequest owner;

    public ContactUpdateCallback(BaseInfo baseInfo, SubscriptionRequest subscriptionRequest, VCard vCard) {
        super(1);
        this.contact = baseInfo;
        this.owner = subscriptionRequest;
    }

    @Override
    public Unit invoke(Boolean obj) {
        obj.booleanValue();
        // The contact is written whatever the Boolean argument holds.
        this.owner.activity.contactStore.updateUser(this.contact);
        return Unit.INSTANCE;
    }
}
