/*
 * Marks the app-wide Glide module, from which Glide's annotation processor generates its API.
 */
package zenlarex.com.caldevo.di

import com.bumptech.glide.module.AppGlideModule

@com.bumptech.glide.annotation.GlideModule
class GlideModule : AppGlideModule()
