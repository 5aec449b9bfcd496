/*
 * Loads a drawable resource id into an ImageView through Glide with a cross-fade. The class holds
 * no state, so each call starts an independent request tied to the given context.
 */
package ua.com.minoto.freecookbook.util

import android.content.Context
import android.widget.ImageView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestOptions

class Test {

    fun setImageToImageView(context: Context, imageView: ImageView, drawable: Int) {
        // no disk or memory caching, the image is always loaded fresh
        val options = RequestOptions()
            .diskCacheStrategy(DiskCacheStrategy.NONE)
            .skipMemoryCache(true)

        // into(imageView) replaces any earlier Glide request on that view.
        Glide.with(context).load(drawable).apply(options)
                .transition(DrawableTransitionOptions.withCrossFade())
            .into(imageView)

    }
}
