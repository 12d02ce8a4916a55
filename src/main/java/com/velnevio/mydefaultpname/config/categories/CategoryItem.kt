package com.velnevio.mydefaultpname.config.categories

import com.google.gson.annotations.SerializedName

/**
 * CategoryItem
 * @param [id] Id of category
 * @param [profileFlag] category profile flag
 * @param [title] category title
 */
data class CategoryItem(
    @SerializedName("id")
    var id: Int,
    @SerializedName("profileFlag")
    var profileFlag: Int,
    @SerializedName("title")
    var title: String
)
