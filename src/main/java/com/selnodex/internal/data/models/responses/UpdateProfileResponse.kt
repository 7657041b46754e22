/*
 * Gson model for a profile update reply, in which a top-level data object holds an id, a type and
 * attributes carrying the profile and customer user ids, each left null when absent.
 */
package com.selnodex.internal.data.models.responses

import com.google.gson.annotations.SerializedName

internal class UpdateProfileResponse(
    @SerializedName("data")
    val data: Data?
) {
    internal class Data(
        @SerializedName("id")
        val id: String?,
        @SerializedName("type")
        val type: String?,
        @SerializedName("attributes")
        val attributes: Attributes?
    ) {
        internal class Attributes(
            @SerializedName("profile_id")
            val profileId: String?,
            @SerializedName("customer_user_id")
            val customerUserId: String?
        )
    }
}
