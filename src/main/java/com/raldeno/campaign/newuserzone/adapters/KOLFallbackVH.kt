/*
 * Holder for unsupported KOL list view types; it overrides nothing of BaseViewHolder.
 */
package com.raldeno.campaign.newuserzone.adapters

import android.view.View
import com.raldeno.appkit.ui.recycleview.BaseViewHolder
import com.raldeno.campaign.newuserzone.models.KOLListUIModel

internal class KOLFallbackVH(view: View) : BaseViewHolder<KOLListUIModel>(view)
