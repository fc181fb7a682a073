/*
 * Round-trips gateway protocol messages through their serialized bytes. It checks that the Kotlin
 * builder DSL and copy blocks set, clear and keep fields as expected, and that message fields
 * never set read back as null through the generated OrNull properties. It runs on the JVM under
 * Robolectric.
 */
package gateway.v1

import gateway.v1.DiagnosticEventRequestOuterClass.DiagnosticEventType
import gateway.v1.NativeConfigurationOuterClass.DiagnosticEventsConfiguration
import gateway.v1.UniversalRequestOuterClass.UniversalRequest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class GatewayDslTest {

    @Test
    fun configurationBuiltWithDslIsReadBackFromItsBytes() {
        val built = diagnosticEventsConfiguration {
            enabled = true
            maxBatchSize = 20
            blockedEventsList.add(DiagnosticEventType.DIAGNOSTIC_EVENT_TYPE_UNSPECIFIED)
        }
        // Parsing the serialized bytes checks that the DSL values survive the wire format, not
        // only the builder's in-memory state.
        val read = DiagnosticEventsConfiguration.parseFrom(built.toByteArray())
        assertTrue(read.enabled)
        assertEquals(20, read.maxBatchSize)
        assertEquals(1, read.blockedEventsCount)

        // copy builds a changed message and leaves read as it was; enabled is still true
        // afterwards, so fields the block doesn't touch carry over.
        val unblocked = read.copy { resetBlockedEvents() }
        assertEquals(0, unblocked.blockedEventsCount)
        assertTrue(unblocked.enabled)

        // Clearing idfa on the copy resets it to its default, false, while idfv keeps the true set
        // in the builder.
        val pii = allowedPii { idfa = true; idfv = true }.copy { clearIdfa() }
        assertFalse(pii.idfa)
        assertTrue(pii.idfv)
    }

    @Test
    fun requestPayloadReadsBackOnlyTheRequestItCarries() {
        // Nothing sets the payload here, so payloadOrNull gives null rather than a default Payload
        // instance.
        val empty = universalRequest {}
        assertNull(empty.payloadOrNull)

        val request = UniversalRequest.newBuilder()
            .setPayload(UniversalRequest.Payload.newBuilder().setAdRequest(AdRequestOuterClass.AdRequest.getDefaultInstance()))
            .build()
        // The payload holds only an ad request, and it survives copy and a byte round trip; the
        // initialization request was never set, so it reads back null.
        val payload = UniversalRequest.parseFrom(request.copy {}.toByteArray()).payloadOrNull
        assertNotNull(payload!!.adRequestOrNull)
        assertNull(payload.initializationRequestOrNull)
    }
}
