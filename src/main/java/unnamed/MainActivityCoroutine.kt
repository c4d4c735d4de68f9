package unnamed

import androidx.recyclerview.widget.LinearLayoutManager
import com.selsavel.player.MainActivity
import com.selsavel.player.data.model.EpgProgram

/**
 * Coroutine body shared by the flow collectors that [MainActivity] starts.
 * [caseIndex] selects which collector this instance runs.
 */
class MainActivityCoroutine(
    val activity: MainActivity,
    completion: ns?,
    val caseIndex: Int
) : ur1(2, completion), ge0 {
    // Resume state; for cases 3 and 24 it holds the collected index instead.
    var label: Int = 0

    /**
     * Cases 3 and 24 carry the collected value as an Int index, so it is unboxed here and handed
     * to l, which stores it in label of the fresh instance.
     */
    override fun h(value: Any?, completion: Any?): Any? {
        return when (caseIndex) {
            3, 24 -> {
                val index = (value as Number).toInt()
                // A new instance is built for every emitted index, so one emission cannot see the
                // index of another.
                val coroutine = l(completion as ns?, index) as MainActivityCoroutine
                val unit = zz1.a
                coroutine.o(unit)
                // These two cases never suspend, so Unit is returned directly instead of the
                // result of o.
                unit
            }
            // Cases 6 to 9 and 17 collect without end, so the caller always gets
            // COROUTINE_SUSPENDED back, whatever o returned.
            6, 7, 8, 9, 17 -> {
                (l(completion as ns?, value) as MainActivityCoroutine).o(zz1.a)
                et.COROUTINE_SUSPENDED
            }
            else -> (l(completion as ns?, value) as MainActivityCoroutine).o(zz1.a)
        }
    }

    /**
     * Every call builds a new instance with the same activity and case, so state in label is never
     * shared between invocations.
     */
    override fun l(completion: ns?, value: Any?): ns {
        return when (caseIndex) {
            3, 24 -> {
                val coroutine = MainActivityCoroutine(activity, completion, caseIndex)
                // For cases 3 and 24 label holds the index, not a resume state. o reads it back as
                // the index and never checks it against 0 or 1.
                coroutine.label = (value as Number).toInt()
                coroutine
            }
            in 0..28 -> MainActivityCoroutine(activity, completion, caseIndex)
            else -> MainActivityCoroutine(activity, completion, 29)
        }
    }

    /**
     * All cases except 3 and 24 share one rule. Label 0 starts the collection, label 1 means the
     * suspended call has resumed, and any other label reports the error message and returns null.
     */
    override fun o(result: Any?): Any? {
        var unit: Any? = zz1.a
        // This is only a local value. Cases 6 to 9 and 17 return it, or null when label is
        // invalid, so they never return Unit.
        var suspended: Any? = et.COROUTINE_SUSPENDED
        return when (caseIndex) {
            0 -> {
                val state = this.label
                if (state != 0) {
                    if (state == 1) {
                        q11.W(result)
                    } else {
                        tc.h("call to 'resume' before 'invoke' with coroutine")
                        unit = null
                    }
                } else {
                    q11.W(result)
                    val guide = activity.viewModel.guide
                    // Label is set to 1 before the suspending call. A later resume then takes the
                    // state == 1 branch instead of starting the load again.
                    this.label = 1
                    // Unit is returned only when the load finished without suspending. Otherwise
                    // the suspension marker goes back to the caller.
                    if (guide.load(this) == suspended) {
                        unit = suspended
                    }
                }
                unit
            }
            1 -> {
                val state = this.label
                if (state != 0) {
                    if (state == 1) {
                        q11.W(result)
                    } else {
                        tc.h("call to 'resume' before 'invoke' with coroutine")
                        unit = null
                    }
                } else {
                    q11.W(result)
                    val flow = activity.viewModel.playbackState
                    val collector = MainActivityCoroutine2(activity, null, 1)
                    this.label = 1
                    // The collector is created with a null completion. It gets its own instance
                    // through its l for each value, as the collectors in this class do.
                    if (hf.n(flow, collector, this) == suspended) {
                        unit = suspended
                    }
                }
                unit
            }
            2 -> {
                val state = this.label
                if (state != 0) {
                    if (state == 1) {
                        q11.W(result)
                    } else {
                        tc.h("call to 'resume' before 'invoke' with coroutine")
                        unit = null
                    }
                } else {
                    q11.W(result)
                    val programs = activity.viewModel.epg.programs
                    val collector = EpgLoadCoroutine(activity, null)
                    this.label = 1
                    if (hf.n(programs, collector, this) == suspended) {
                        unit = suspended
                    }
                }
                unit
            }
            // Shows the focused EPG program and scrolls the program list to it.
            3 -> {
                // The index stored in label by l. A value of -1 or below means no program is
                // focused.
                val index = this.label
                q11.W(result)
                // The programs are read once as a snapshot. A later emission of the list does not
                // change this pass.
                val programs = activity.viewModel.epg.programs.f.f() as List<*>
                val epgPanel = activity.epgController
                if (epgPanel != null) {
                    // Passes the index and list to mo.l0 and casts the result to a nullable
                    // EpgProgram, so the panel can receive null.
                    epgPanel.showProgram(mo.l0(index, programs) as EpgProgram?)
                }
                val epgAdapter = activity.epgAdapter
                // The old position is read before it is overwritten, so both rows can be redrawn.
                val previous = epgAdapter.focusedPosition
                epgAdapter.focusedPosition = index
                // Both the old and the new row get the "focus" payload, so the highlight moves
                // without rebinding the whole list. Negative positions are skipped.
                if (previous >= 0) {
                    epgAdapter.d("focus", previous)
                }
                if (index >= 0) {
                    epgAdapter.d("focus", index)
                }
                if (epgPanel != null) {
                    val binding = epgPanel.binding
                    if (binding != null) {
                        val programList = binding.programList
                        val manager = programList.layoutManager as? LinearLayoutManager
                        if (manager != null) {
                            // The first and last visible item positions are found by scanning the
                            // attached children from both ends. Each is -1 when no child is
                            // visible.
                            val firstView = manager.J0(0, manager.u(), true, false)
                            val first = if (firstView == null) -1 else kb1.G(firstView)
                            val lastView = manager.J0(manager.u() - 1, -1, true, false)
                            val last = if (lastView != null) kb1.G(lastView) else -1
                            // The list scrolls only when the focused row is off screen. For
                            // example, with rows 10..18 visible and index 25, it scrolls, and a
                            // 900 px list puts row 25 at 300 px from the top. With nothing
                            // visible, first and last are -1, so index 0 or above scrolls and -1
                            // does not.
                            if (index < first || index > last) {
                                // An offset of one third of the height keeps the focused row in
                                // the upper part of the list, not at the very edge.
                                manager.W0(index, programList.height / 3)
                            }
                        }
                    }
                }
                unit
            }
            4 -> {
                val state = this.label
                if (state != 0) {
                    if (state == 1) {
                        q11.W(result)
                    } else {
                        tc.h("call to 'resume' before 'invoke' with coroutine")
                        unit = null
                    }
                } else {
                    q11.W(result)
                    val epgFocusIndex = activity.viewModel.epgFocusIndex
                    // Each emitted index is handed to a case 3 instance by h.
                    val collector = MainActivityCoroutine(activity, null, 3)
                    this.label = 1
                    if (hf.n(epgFocusIndex, collector, this) == suspended) {
                        unit = suspended
                    }
                }
                unit
            }
            5 -> {
                val state = this.label
                if (state != 0) {
                    if (state == 1) {
                        q11.W(result)
                    } else {
                        tc.h("call to 'resume' before 'invoke' with coroutine")
                        unit = null
                    }
                } else {
                    q11.W(result)
                    val flow = activity.viewModel.channelList
                    val collector = MainActivityCoroutine2(activity, null, 2)
                    this.label = 1
                    if (hf.n(flow, collector, this) == suspended) {
                        unit = suspended
                    }
                }
                unit
            }
            6 -> {
                val state = this.label
                if (state != 0) {
                    if (state == 1) {
                        q11.W(result)
                        // Reaching this branch means the endless collection returned, and that is
                        // treated as an error. These cases never finish normally.
                        throw sp()
                    }
                    tc.h("call to 'resume' before 'invoke' with coroutine")
                    // With an invalid label these cases return null rather than the suspension
                    // marker.
                    suspended = null
                } else {
                    q11.W(result)
                    val flow = activity.viewModel.messages
                    val collector = ChannelFlowWrapper(0, activity)
                    this.label = 1
                    // No result is checked here. The method always returns the suspension marker
                    // after starting collection, and the flow is expected to resume it only on
                    // failure or cancellation.
                    flow.f.g(collector, this)
                }
                suspended
            }
            7 -> {
                val state = this.label
                if (state != 0) {
                    if (state == 1) {
                        q11.W(result)
                        throw sp()
                    }
                    tc.h("call to 'resume' before 'invoke' with coroutine")
                    suspended = null
                } else {
                    q11.W(result)
                    val flow = activity.viewModel.errors
                    val collector = ChannelFlowWrapper(1, activity)
                    this.label = 1
                    flow.f.g(collector, this)
                }
                suspended
            }
            8 -> {
                val state = this.label
                if (state != 0) {
                    if (state == 1) {
                        q11.W(result)
                        throw sp()
                    }
                    tc.h("call to 'resume' before 'invoke' with coroutine")
                    suspended = null
                } else {
                    q11.W(result)
                    val events = activity.viewModel.player.events
                    val collector = ChannelFlowWrapper(2, activity)
                    this.label = 1
                    events.f.g(collector, this)
                }
                suspended
            }
            9 -> {
                val state = this.label
                if (state != 0) {
                    if (state == 1) {
                        q11.W(result)
                        throw sp()
                    }
                    tc.h("call to 'resume' before 'invoke' with coroutine")
                    suspended = null
                } else {
                    q11.W(result)
                    val updates = activity.viewModel.updates
                    val collector = ChannelFlowWrapper(3, activity)
                    this.label = 1
                    updates.f.g(collector, this)
                }
                suspended
            }
            10 -> {
                val state = this.label
                if (state != 0) {
                    if (state == 1) {
                        q11.W(result)
                    } else {
                        tc.h("call to 'resume' before 'invoke' with coroutine")
                        unit = null
                    }
                } else {
                    q11.W(result)
                    val playerState = activity.viewModel.player.state
                    val collector = ChannelEpgLoader(activity, null)
                    this.label = 1
                    if (hf.n(playerState, collector, this) == suspended) {
                        unit = suspended
                    }
                }
                unit
            }
            11 -> {
                val state = this.label
                if (state != 0) {
                    if (state == 1) {
                        q11.W(result)
                    } else {
                        tc.h("call to 'resume' before 'invoke' with coroutine")
                        unit = null
                    }
                } else {
                    q11.W(result)
                    val flow = activity.viewModel.categories
                    val collector = MainActivityCoroutine2(activity, null, 3)
                    this.label = 1
                    if (hf.n(flow, collector, this) == suspended) {
                        unit = suspended
                    }
                }
                unit
            }
            12 -> {
                val state = this.label
                if (state != 0) {
                    if (state == 1) {
                        q11.W(result)
                    } else {
                        tc.h("call to 'resume' before 'invoke' with coroutine")
                        unit = null
                    }
                } else {
                    q11.W(result)
                    val flow = activity.viewModel.screenMode
                    val collector = MainActivityCoroutine2(activity, null, 0)
                    this.label = 1
                    if (hf.n(flow, collector, this) == suspended) {
                        unit = suspended
                    }
                }
                unit
            }
            13 -> {
                val state = this.label
                if (state != 0) {
                    if (state == 1) {
                        q11.W(result)
                    } else {
                        tc.h("call to 'resume' before 'invoke' with coroutine")
                        unit = null
                    }
                } else {
                    q11.W(result)
                    val query = activity.viewModel.search.query
                    val results = activity.viewModel.search.results
                    val combiner = SearchCombiner(3, null)
                    // Query and results are merged by k8 with SearchCombiner, so the collector
                    // gets both each time either of them changes.
                    val combined = k8(query, results, combiner)
                    val collector = MainActivityCoroutine2(activity, null, 5)
                    this.label = 1
                    if (hf.n(combined, collector, this) == suspended) {
                        unit = suspended
                    }
                }
                unit
            }
            14 -> {
                val state = this.label
                if (state != 0) {
                    if (state == 1) {
                        q11.W(result)
                    } else {
                        tc.h("call to 'resume' before 'invoke' with coroutine")
                        unit = null
                    }
                } else {
                    q11.W(result)
                    val loading = activity.viewModel.search.loading
                    val collector = ActivityFlowCollector(activity, null, 0)
                    this.label = 1
                    if (hf.n(loading, collector, this) == suspended) {
                        unit = suspended
                    }
                }
                unit
            }
            15 -> {
                val state = this.label
                if (state != 0) {
                    if (state == 1) {
                        q11.W(result)
                    } else {
                        tc.h("call to 'resume' before 'invoke' with coroutine")
                        unit = null
                    }
                } else {
                    q11.W(result)
                    val flow = activity.viewModel.favorites
                    val collector = MainActivityCoroutine2(activity, null, 6)
                    this.label = 1
                    if (hf.n(flow, collector, this) == suspended) {
                        unit = suspended
                    }
                }
                unit
            }
            16 -> {
                val state = this.label
                if (state != 0) {
                    if (state == 1) {
                        q11.W(result)
                    } else {
                        tc.h("call to 'resume' before 'invoke' with coroutine")
                        unit = null
                    }
                } else {
                    q11.W(result)
                    val flow = activity.viewModel.recent
                    val collector = MainActivityCoroutine2(activity, null, 7)
                    this.label = 1
                    if (hf.n(flow, collector, this) == suspended) {
                        unit = suspended
                    }
                }
                unit
            }
            17 -> {
                val state = this.label
                if (state != 0) {
                    if (state == 1) {
                        q11.W(result)
                        throw sp()
                    }
                    tc.h("call to 'resume' before 'invoke' with coroutine")
                    suspended = null
                } else {
                    q11.W(result)
                    val flow = activity.viewModel.dialogs
                    val collector = ChannelFlowWrapper(4, activity)
                    this.label = 1
                    flow.f.g(collector, this)
                }
                suspended
            }
            18 -> {
                val state = this.label
                if (state != 0) {
                    if (state == 1) {
                        q11.W(result)
                    } else {
                        tc.h("call to 'resume' before 'invoke' with coroutine")
                        unit = null
                    }
                } else {
                    q11.W(result)
                    val clock = activity.viewModel.clock
                    val collector = ActivityStateCollector(activity, null, 0)
                    this.label = 1
                    if (hf.n(clock, collector, this) == suspended) {
                        unit = suspended
                    }
                }
                unit
            }
            19 -> {
                val state = this.label
                if (state != 0) {
                    if (state == 1) {
                        q11.W(result)
                    } else {
                        tc.h("call to 'resume' before 'invoke' with coroutine")
                        unit = null
                    }
                } else {
                    q11.W(result)
                    val flow = activity.viewModel.overlay
                    val collector = ActivityStateCollector(activity, null, 1)
                    this.label = 1
                    if (hf.n(flow, collector, this) == suspended) {
                        unit = suspended
                    }
                }
                unit
            }
            20 -> {
                val state = this.label
                if (state != 0) {
                    if (state == 1) {
                        q11.W(result)
                    } else {
                        tc.h("call to 'resume' before 'invoke' with coroutine")
                        unit = null
                    }
                } else {
                    q11.W(result)
                    val sleepTimer = activity.viewModel.sleepTimer
                    val collector = ActivityStateCollector(activity, null, 2)
                    this.label = 1
                    if (hf.n(sleepTimer, collector, this) == suspended) {
                        unit = suspended
                    }
                }
                unit
            }
            21 -> {
                val state = this.label
                if (state != 0) {
                    if (state == 1) {
                        q11.W(result)
                    } else {
                        tc.h("call to 'resume' before 'invoke' with coroutine")
                        unit = null
                    }
                } else {
                    q11.W(result)
                    val values = activity.viewModel.settings.values
                    val collector = MainActivityCoroutine2(activity, null, 8)
                    this.label = 1
                    if (hf.n(values, collector, this) == suspended) {
                        unit = suspended
                    }
                }
                unit
            }
            22 -> {
                val state = this.label
                if (state != 0) {
                    if (state == 1) {
                        q11.W(result)
                    } else {
                        tc.h("call to 'resume' before 'invoke' with coroutine")
                        unit = null
                    }
                } else {
                    q11.W(result)
                    val sortOrder = activity.viewModel.prefs.current.sortOrder as la0
                    val collector = ActivityFlowCollector(activity, null, 1)
                    this.label = 1
                    if (hf.n(sortOrder, collector, this) == suspended) {
                        unit = suspended
                    }
                }
                unit
            }
            23 -> {
                val state = this.label
                if (state != 0) {
                    if (state == 1) {
                        q11.W(result)
                    } else {
                        tc.h("call to 'resume' before 'invoke' with coroutine")
                        unit = null
                    }
                } else {
                    q11.W(result)
                    val rows = activity.viewModel.guide.rows
                    val selectedRow = activity.viewModel.guide.selectedRow
                    val selectedChannel = activity.viewModel.epg.selectedChannel
                    val combiner = GuideCombiner(4, null)
                    // Rows, the selected row and the selected channel are combined, so the guide
                    // redraws when any one of them changes.
                    val flows = arrayOf<la0>(rows, selectedRow, selectedChannel)
                    val combined = u6(flows, 25, combiner)
                    val collector = MainActivityCoroutine2(activity, null, 4)
                    this.label = 1
                    if (hf.n(combined, collector, this) == suspended) {
                        unit = suspended
                    }
                }
                unit
            }
            // Moves the channel focus to the collected index.
            24 -> {
                // The index stored in label by l. It may be out of range for the adapter, so each
                // notify below is bounds-checked.
                val index = this.label
                q11.W(result)
                val channelAdapter = activity.channelAdapter
                val previous = channelAdapter.focusedPosition
                // The position is assigned even when it is out of range, so the adapter always
                // holds the last index that was collected.
                channelAdapter.focusedPosition = index
                // An unchanged index triggers no redraw. The callbacks after this block still run
                // for every emission.
                if (previous != index) {
                    // The check against a() skips positions that are no longer valid, for example
                    // after the list got shorter.
                    if (previous >= 0 && previous < channelAdapter.a()) {
                        channelAdapter.d("focus", previous)
                    }
                    if (index >= 0 && index < channelAdapter.a()) {
                        channelAdapter.d("focus", index)
                    }
                }
                // Runs for every emitted index, even a repeat or one out of range.
                activity.onChannelFocused(index)
                // The preview is refreshed only while the screen mode is ScreenMode.Channels, read
                // as a snapshot at the time of this emission.
                if (activity.viewModel.screenMode.f.f() == ScreenMode.Channels) {
                    activity.updatePreview()
                }
                unit
            }
            25 -> {
                val state = this.label
                if (state != 0) {
                    if (state == 1) {
                        q11.W(result)
                    } else {
                        tc.h("call to 'resume' before 'invoke' with coroutine")
                        unit = null
                    }
                } else {
                    q11.W(result)
                    val language = activity.viewModel.prefs.current.language as la0
                    val collector = MainActivityCoroutine2(activity, null, 9)
                    this.label = 1
                    if (hf.n(language, collector, this) == suspended) {
                        unit = suspended
                    }
                }
                unit
            }
            26 -> {
                val state = this.label
                if (state != 0) {
                    if (state == 1) {
                        q11.W(result)
                    } else {
                        tc.h("call to 'resume' before 'invoke' with coroutine")
                        unit = null
                    }
                } else {
                    q11.W(result)
                    val theme = activity.viewModel.prefs.current.theme as la0
                    val collector = MainActivityCoroutine2(activity, null, 10)
                    this.label = 1
                    if (hf.n(theme, collector, this) == suspended) {
                        unit = suspended
                    }
                }
                unit
            }
            27 -> {
                val state = this.label
                if (state != 0) {
                    if (state == 1) {
                        q11.W(result)
                    } else {
                        tc.h("call to 'resume' before 'invoke' with coroutine")
                        unit = null
                    }
                } else {
                    q11.W(result)
                    val layout = activity.viewModel.prefs.current.layout as la0
                    val collector = MainActivityCoroutine2(activity, null, 11)
                    this.label = 1
                    if (hf.n(layout, collector, this) == suspended) {
                        unit = suspended
                    }
                }
                unit
            }
            28 -> {
                val state = this.label
                if (state != 0) {
                    if (state == 1) {
                        q11.W(result)
                    } else {
                        tc.h("call to 'resume' before 'invoke' with coroutine")
                        unit = null
                    }
                } else {
                    q11.W(result)
                    val sortOrder = activity.viewModel.prefs.saved.sortOrder as la0
                    val collector = ActivityFlowCollector(activity, null, 2)
                    this.label = 1
                    if (hf.n(sortOrder, collector, this) == suspended) {
                        unit = suspended
                    }
                }
                unit
            }
            else -> {
                // Handles case 29 and any other caseIndex above 28, all of which collect
                // epgSource.
                val state = this.label
                if (state != 0) {
                    if (state == 1) {
                        q11.W(result)
                    } else {
                        tc.h("call to 'resume' before 'invoke' with coroutine")
                        unit = null
                    }
                } else {
                    q11.W(result)
                    val epgSource = activity.viewModel.prefs.current.epgSource as la0
                    val collector = ActivityFlowCollector(activity, null, 3)
                    this.label = 1
                    if (hf.n(epgSource, collector, this) == suspended) {
                        unit = suspended
                    }
                }
                unit
            }
        }
    }
}
