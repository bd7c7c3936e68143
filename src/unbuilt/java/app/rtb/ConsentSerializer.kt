/*
 * Converts Consent to and from a three-field structure of CCPA, GDPR and COPPA sub-objects,
 * handing each field to that type's own serializer. Encoding writes the fields in index order 0 to
 * 2. Decoding loops over whatever indices the format reports and records each one in a bit mask.
 * It builds Consent only once all three fields have appeared.
 */
package app.rtb

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.CompositeEncoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.throwMissingFieldException

@OptIn(InternalSerializationApi::class)
object ConsentSerializer : GeneratedSerializer<Consent> {
        override val descriptor: SerialDescriptor =
            PluginGeneratedSerialDescriptor("com.vungle.ads.internal.model.RtbTokens.Consent", ConsentSerializer, 3).apply {
                addElement("ccpa", false)
                addElement("gdpr", false)
                addElement("coppa", false)
            }

        /**
         * This order has to match the descriptor's element indices.
         */
        override fun childSerializers(): Array<KSerializer<*>> =
            arrayOf(CcpaConsent.serializer(), GdprConsent.serializer(), CoppaConsent.serializer())

        override fun deserialize(decoder: Decoder): Consent {
            val input: CompositeDecoder = decoder.beginStructure(descriptor)

            var ccpa: CcpaConsent? = null
            var gdpr: GdprConsent? = null
            var coppa: CoppaConsent? = null
            // Bit mask of the elements read so far
            var seen = 0

            while (true) {
                when (val index = input.decodeElementIndex(descriptor)) {
                    0 -> {
                        // The current value is passed in, so a duplicate key reaches the child
                        // serializer along with what was already read.
                        ccpa = input.decodeSerializableElement(descriptor, 0, CcpaConsent.serializer(), ccpa)
                        // Bits 1, 2 and 4 stand for indices 0, 1 and 2. For example, reading only
                        // ccpa and coppa gives seen = 5.
                        seen = seen or 1
                    }
                    1 -> {
                        gdpr = input.decodeSerializableElement(descriptor, 1, GdprConsent.serializer(), gdpr)
                        seen = seen or 2
                    }
                    2 -> {
                        coppa = input.decodeSerializableElement(descriptor, 2, CoppaConsent.serializer(), coppa)
                        seen = seen or 4
                    }
                    CompositeDecoder.DECODE_DONE -> break
                    else -> throw UnknownFieldException(index)
                }
            }

            input.endStructure(descriptor)

            // All three elements are required
            if (seen != 7) {
                // With seen = 5, the cleared bit 2 makes the exception name gdpr as the missing
                // field.
                throwMissingFieldException(seen, 7, descriptor)
            }

            // The non-null assertions hold because seen == 7 proves that each variable was
            // assigned.
            return Consent(ccpa!!, gdpr!!, coppa!!)
        }

        /**
         * All three fields are written unconditionally, in the descriptor's index order.
         */
        override fun serialize(encoder: Encoder, value: Consent) {
            val output: CompositeEncoder = encoder.beginStructure(descriptor)
            output.encodeSerializableElement(descriptor, 0, CcpaConsent.serializer(), value.ccpa)
            output.encodeSerializableElement(descriptor, 1, GdprConsent.serializer(), value.gdpr)
            output.encodeSerializableElement(descriptor, 2, CoppaConsent.serializer(), value.coppa)
            output.endStructure(descriptor)
        }

        override fun typeParametersSerializers(): Array<KSerializer<*>> = arrayOf<KSerializer<*>>()
    }
