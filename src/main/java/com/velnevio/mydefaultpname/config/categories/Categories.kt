/*
 * Gives a list of CategoryItem one named concrete type backed by ArrayList.
 */
package com.velnevio.mydefaultpname.config.categories

class Categories : ArrayList<CategoryItem>()
