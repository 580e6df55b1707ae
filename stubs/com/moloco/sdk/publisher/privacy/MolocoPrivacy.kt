// Stand-in for the ad SDK's privacy settings (outside code that can't be had): holds the publisher's
// privacy choices that the client signals read; null where the publisher has not said.
package com.moloco.sdk.publisher.privacy

object MolocoPrivacy {
    class PrivacySettings(
        private val ageRestrictedUser: Boolean? = null,
        private val userConsent: Boolean? = null,
        private val doNotSell: Boolean? = null,
        private val tcfConsent: String? = null,
        private val usPrivacy: String = "",
    ) {
        fun isAgeRestrictedUser(): Boolean? = ageRestrictedUser

        fun isUserConsent(): Boolean? = userConsent

        fun isDoNotSell(): Boolean? = doNotSell

        fun getTCFConsent(): String? = tcfConsent

        fun getUsPrivacy(): String = usPrivacy
    }
}
