/*
 * Fragment listing other apps through data binding. It wires the view model's form and action
 * provider and an injected adapter into the layout, and sends each item click back to the view
 * model as an ItemClickAction with the item id. Background, back and title colour resources come
 * from the fragment arguments, falling back to defaults when zero or missing. When an id array is
 * passed, the form's items are replaced by the apps the interactor loads for those ids.
 */
package io.selvimex.moreapps.presentation.view.fragment

import action.ItemClickAction
import adapter.MoreAppsAdapter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.viewModels
import base.BaseFragment
import databinding.FragmentMoreAppsBinding
import io.selvimex.android.core.viewmodels.BaseViewModel
import io.selvimex.moreapps.presentation.viewmodel.MoreAppsViewModel
import io.selvimex.ton.video.photo.filters.R
import javax.inject.Inject

class MoreAppsFragment : BaseFragment() {

    private val moreAppsViewModel: MoreAppsViewModel by viewModels()
    override fun getBaseViewModel(): BaseViewModel = getViewModel()

    override fun getViewModel(): MoreAppsViewModel = moreAppsViewModel

    @Inject
    lateinit var adapter: MoreAppsAdapter

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflated without a parent, so the returned root is attached by the fragment machinery,
        // not here.
        val binding: FragmentMoreAppsBinding =
            DataBindingUtil.inflate(layoutInflater, R.layout.fragment_more_apps, null, false)
        binding.lifecycleOwner = viewLifecycleOwner
        binding.form = getViewModel().form
        binding.actionProvider = getViewModel().actionProvider
        adapter.onItemClick = {
            getViewModel().dispatch(ItemClickAction(), it.id)
        }
        binding.adapter = adapter
        // The binding uses white when the key is absent or zero, but this keeps the raw argument,
        // which is 0 in that case; white is kept only when there are no arguments at all.
        val backgroundColorRes = arguments?.run {
            val color = this.getInt("more_apps_background_color_resource", 0)
            binding.backgroundColorRes = if (color != 0) color else R.color.more_apps_white
            color
        } ?: R.color.more_apps_white
        arguments?.apply {
            // getInt yields 0 for a missing key, which selects the black default.
            val color = this.getInt("more_apps_back__color_resource")
            binding.backColorRes = if (color != 0) color else R.color.more_apps_black
        }
        arguments?.apply {
            val color = this.getInt("more_apps_title_color_resource")
            binding.titleColorRes = if (color != 0) color else R.color.more_apps_black
        }
        arguments?.apply {
            // The list is replaced only when ids are passed, and clearing first stops a recreated
            // view from appending the same apps twice.
            this.getStringArray("more_apps_ids")?.apply {
                getViewModel().form.items.clear()
                getViewModel().form.items.addAll(getViewModel().interactor.loadApps(this.asList(), backgroundColorRes))
            }
        }

        return binding.root
    }
}
