package com.prirorio.messenger.core.service.event

import android.location.Location

/**
 * Posted on the EventBus by [com.prirorio.messenger.core.service.LocationService] with each new
 * location fix.
 */
data class LocationEvent(val location: Location)
