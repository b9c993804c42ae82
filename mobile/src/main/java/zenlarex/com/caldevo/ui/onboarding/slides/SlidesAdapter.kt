/*
 * Shows onboarding slides, each a title and a description, in a RecyclerView. setSlides replaces
 * any earlier slides and rebinds all rows. Every row gets the fixed height given at construction.
 */
package zenlarex.com.caldevo.ui.onboarding.slides

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.zenlarex.R
import zenlarex.com.caldevo.presentation.onboarding.slides.Slide

/**
 * The slides as screen-wide pages, each [height] pixels high.
 */
class SlidesAdapter(private val height: Int) : RecyclerView.Adapter<SlidesAdapter.SlideHolder>() {
    /**
     * A private copy, so later changes to the caller's list do not show until setSlides is called
     * again.
     */
    private val slides = ArrayList<Slide>()

    fun setSlides(slides: List<Slide>) {
        this.slides.clear()
        this.slides.addAll(slides)
        notifyDataSetChanged()
    }

    override fun getItemCount() = slides.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SlideHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.i_slide, parent, false)
        // Set after inflating and overriding the layout's own height, so every page is exactly the
        // same pixel height.
        view.layoutParams.height = height
        return SlideHolder(view)
    }

    override fun onBindViewHolder(holder: SlideHolder, position: Int) {
        holder.title.text = slides[position].title
        holder.description.text = slides[position].description
    }

    class SlideHolder(view: View) : RecyclerView.ViewHolder(view) {
        val title: TextView = view.findViewById(R.id.slideTitle)
        val description: TextView = view.findViewById(R.id.slideDescription)
    }
}
