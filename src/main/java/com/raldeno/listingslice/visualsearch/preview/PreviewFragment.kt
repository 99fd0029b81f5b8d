/*
 * Drives the visual search page. It opens the system photo picker, copies the picked image to the
 * cache, stores its path in PreviewViewModel, then shows it with a LoaderViewModel created for
 * that path. On success a ResultFragment is added as a child into this fragment's own FrameLayout.
 * The FrameLayout's generated id is saved across recreation so restored children find their
 * container.
 */
package com.raldeno.listingslice.visualsearch.preview

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.Button
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.Fragment
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.raldeno.appkit.common.Result
import com.raldeno.appkit.ui.GlideAsyncImage
import com.raldeno.appkit.ui.utils.localizedString
import com.raldeno.listingslice.R
import com.raldeno.listingslice.visualsearch.loader.LoaderViewModel
import com.raldeno.listingslice.visualsearch.result.ResultFragment
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import java.io.File

/** Picks a photo, shows it and searches with it; the found products replace the page. */
class PreviewFragment : Fragment() {
    private val previewViewModel: PreviewViewModel by viewModel()
    private var containerId = View.generateViewId()

    override fun onCreate(savedInstanceState: Bundle?) {
        // Read before super.onCreate, because child fragments are restored there and need the same
        // container id they were added to.
        savedInstanceState?.let { containerId = it.getInt("preview_container_id", containerId) }
        super.onCreate(savedInstanceState)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt("preview_container_id", containerId)
    }

    /**
     * Registered at construction, as the activity result API requires. A cancelled pick gives a
     * null uri and changes nothing.
     */
    private val picker = registerForActivityResult(ActivityResultContracts.PickVisualMedia()) { uri: Uri? ->
        uri?.let { copyToCache(it) }?.let { previewViewModel.selectImage(it) }
    }

    private fun copyToCache(uri: Uri): String? {
        // Every pick overwrites the same cache file, so only the latest photo is kept. Returns
        // null when the content resolver gives no stream.
        val file = File(requireContext().cacheDir, "visual_search.jpg")
        val input = requireContext().contentResolver.openInputStream(uri) ?: return null
        input.use { source -> file.outputStream().use { source.copyTo(it) } }
        return file.path
    }

    private fun pick() = picker.launch(PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageOnly))

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        FrameLayout(inflater.context).apply {
            id = containerId
            addView(ComposeView(context).apply { setContent { Preview() } })
        }

    @Composable
    private fun Preview() {
        val path by previewViewModel.imagePath.collectAsStateWithLifecycle()
        Column(Modifier.fillMaxSize(), verticalArrangement = Arrangement.Center, horizontalAlignment = Alignment.CenterHorizontally) {
            // With no photo chosen the column stays empty.
            val image = path ?: return@Column
            GlideAsyncImage(Modifier.fillMaxWidth().weight(1f), model = File(image))
            // The loader receives the path as a Koin parameter, and its init starts the search.
            val loader = getViewModel<LoaderViewModel> { parametersOf(image) }
            // Success runs showResult once per result value. Failure shows a retry button that
            // reruns the search, and Loading shows a spinner.
            when (val result = loader.result.collectAsStateWithLifecycle().value) {
                is Result.Success -> LaunchedEffect(result) { showResult() }
                is Result.Failure -> Button(onClick = loader::search) { Text(localizedString(R.string.appkit_error_retry)) }
                else -> CircularProgressIndicator()
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Opens the picker only when no photo is known. A path already held in the repository from
        // an earlier pick is searched without asking again.
        if (previewViewModel.imagePath.value == null) pick()
    }

    private fun showResult() {
        // Skips the replace when the container already holds a fragment, such as a ResultFragment
        // restored after recreation or added on an earlier Success.
        if (childFragmentManager.findFragmentById(containerId) != null) return
        childFragmentManager.beginTransaction().replace(containerId, ResultFragment()).commit()
    }
}
