// FocusEffect.invoke, modes 1 to 6: merged Compose UI internals (FocusInvalidationManager, FocusOwnerImpl, disposables, content capture, AndroidComposeView focus); the build keeps mode 0 (ApplicationFragment's search-closed reference) and leaves these to Compose, which does not call them here.
import android.os.Build;
import android.view.View;
import android.view.contentcapture.ContentCaptureSession;
import app.chain.DelegatingNode;
import app.chain.NodeChainUtils;
import app.check.Invariants;
import app.collections.ScatterSet;
import app.content.ContentCaptureCompat;
import app.content.ContentCaptureProvider;
import app.content.ContentCaptureWrapper;
import app.dispatch.FocusDisposable;
import app.focus.FocusEventNode;
import app.focus.FocusInvalidator;
import app.focus.FocusPropertiesNode;
import app.focus.FocusStatus;
import app.focus.FocusTargetNode;
import app.focus.FocusTransactions;
import app.mode.ActionModeHandle;
import app.modifier.NodeLink;
import app.vector.NodeVector;
import app.view.FocusableHostView;

            /**
             * Mode 1 flushes the FocusInvalidator's pending sets in a fixed order. Properties
             * nodes come first, to collect the focus targets under them into targetSet. Event
             * nodes come next; each either gets a focus event at once or leaves it to a target
             * commit. The collected targets come last. Each set is cleared when its pass ends, and
             * the closing checks require that none was refilled meanwhile.
             */
            case 1:
                /**
                 * Each mode casts y to the type it needs, so a receiver of the wrong type throws
                 * ClassCastException.
                 */
                FocusInvalidator focusInvalidator = (FocusInvalidator) this.y;
                ScatterSet propertiesSet = focusInvalidator.propertiesSet;
                /**
                 * ScatterSet keeps keys in a flat array and one control byte per slot, packed
                 * eight to a long. Slot k of group g therefore sits at keys[g * 8 + k].
                 */
                Object[] propertiesKeys = propertiesSet.keys;
                long[] jArr = propertiesSet.controlBytes;
                /**
                 * Groups 0 through length are read. For example, 4 control words give length 2, so
                 * groups 0, 1 and 2 are scanned and the last word is never read as a group.
                 */
                int length = jArr.length - 2;
                ScatterSet targetSet = focusInvalidator.targetSet;
                /**
                 * A control array of fewer than two words gives a negative length and skips the
                 * whole pass.
                 */
                if (length >= 0) {
                    int i2 = 0;
                    while (true) {
                        long j = jArr[i2];
                        // Per byte, the mask keeps bit 7 only when bit 7 is set and bit 0 is
                        // clear. The decimal constant is that same 0x80-per-byte pattern. When all
                        // eight bytes match it, no byte is below 0x80 and the group is skipped.
                        if ((~j << 7 & j & 0x8080808080808080L) != -9187201950435737472L) {
                            // Worked example with length 2: groups 0 and 1 give a negative i2 -
                            // length, whose complement has a clear sign bit, so 8 slots are read.
                            // Group 2 gives zero, whose complement -1 shifts to 1, so only 7 slots
                            // are read.
                            int i3 = 8 - (~(i2 - length) >>> 31);
                            for (int i4 = 0; i4 < i3; i4++) {
                                // a control byte below 0x80 marks an occupied slot
                                if ((j & 0xffL) < 128L) {
                                    // The key serves both as a properties node and as a NodeLink.
                                    // Its node field is where the search of delegates and children
                                    // starts.
                                    NodeLink propertiesNode = (NodeLink) (FocusPropertiesNode) propertiesKeys[(i2 << 3) + i4];
                                    NodeLink current = propertiesNode.node;
                                    // A detached properties node contributes no targets, but its
                                    // key is still dropped when the set is cleared below.
                                    if (current.attached) {
                                        NodeVector stack = null;
                                        // Visits this node and, through its delegates, each
                                        // delegated node carrying kind bit 0x400, without
                                        // recursion. stack holds pending nodes, and popOrNull
                                        // resumes from it when a chain runs out.
                                        while (current != null) {
                                            if (current instanceof FocusTargetNode) {
                                                targetSet.add((FocusTargetNode) current);
                                            } else if ((current.kindSet & 0x400) != 0 && current instanceof DelegatingNode) {
                                                NodeLink delegate = ((DelegatingNode) current).delegate;
                                                int delegateCount = 0;
                                                for (; delegate != null; delegate = delegate.child) {
                                                    if ((delegate.kindSet & 0x400) != 0) {
                                                        // The first matching delegate replaces current
                                                        // directly. From the second match on, current and
                                                        // each further match are pushed: with matches A, B
                                                        // and C, A is pushed along with B and C, and
                                                        // popOrNull takes them back one at a time.
                                                        if (++delegateCount == 1) {
                                                            current = delegate;
                                                        } else {
                                                            if (stack == null) {
                                                                stack = new NodeVector(new NodeLink[16]);
                                                            }
                                                            if (current != null) {
                                                                stack.add(current);
                                                                current = null;
                                                            }
                                                            stack.add(delegate);
                                                        }
                                                    }
                                                }
                                                // With exactly one match the loop goes on with that
                                                // delegate and does not pop. With none or several
                                                // matches it falls through to the pop.
                                                if (delegateCount == 1) {
                                                    continue;
                                                }
                                            }
                                            // The walk ends once popOrNull returns null.
                                            current = NodeChainUtils.popOrNull(stack);
                                        }
                                        NodeLink root = propertiesNode.node;
                                        // root is read again and must still be attached, or
                                        // IllegalStateException is thrown before any child is
                                        // searched.
                                        if (!root.attached) {
                                            throw new IllegalStateException("visitChildren called on an unattached node");
                                        }
                                        // Children are searched depth first from an explicit stack
                                        // of branches. The search starts at root.child or, when
                                        // root has no child, at whatever pushChildren adds for
                                        // root.
                                        NodeVector branches = new NodeVector(new NodeLink[16]);
                                        NodeLink firstChild = root.child;
                                        if (firstChild == null) {
                                            NodeChainUtils.pushChildren(branches, root);
                                        } else {
                                            branches.add(firstChild);
                                        }
                                        while (branches.isNotEmpty()) {
                                            NodeLink branch = (NodeLink) branches.removeAt(branches.size - 1);
                                            // A branch whose aggregateChildKindSet lacks bit 0x400
                                            // is not walked itself; only its children are queued.
                                            if ((branch.aggregateChildKindSet & 0x400) == 0) {
                                                NodeChainUtils.pushChildren(branches, branch);
                                                continue;
                                            }
                                            // Along a matching branch, only the first node with
                                            // bit 0x400 is expanded, using the same delegate walk.
                                            // The break then stops this branch, so nodes further
                                            // down its child chain are not visited.
                                            for (; branch != null; branch = branch.child) {
                                                if ((branch.kindSet & 0x400) != 0) {
                                                    NodeVector branchStack = null;
                                                    while (branch != null) {
                                                        // Each focus target met below the properties node is
                                                        // added to targetSet, and duplicates collapse in the
                                                        // set.
                                                        if (branch instanceof FocusTargetNode) {
                                                            targetSet.add((FocusTargetNode) branch);
                                                        } else if ((branch.kindSet & 0x400) != 0 && branch instanceof DelegatingNode) {
                                                            NodeLink delegate = ((DelegatingNode) branch).delegate;
                                                            int delegateCount = 0;
                                                            for (; delegate != null; delegate = delegate.child) {
                                                                if ((delegate.kindSet & 0x400) != 0) {
                                                                    if (++delegateCount == 1) {
                                                                        branch = delegate;
                                                                    } else {
                                                                        if (branchStack == null) {
                                                                            branchStack = new NodeVector(new NodeLink[16]);
                                                                        }
                                                                        if (branch != null) {
                                                                            branchStack.add(branch);
                                                                            branch = null;
                                                                        }
                                                                        branchStack.add(delegate);
                                                                    }
                                                                }
                                                            }
                                                            if (delegateCount == 1) {
                                                                continue;
                                                            }
                                                        }
                                                        branch = NodeChainUtils.popOrNull(branchStack);
                                                    }
                                                    break;
                                                }
                                            }
                                        }
                                    }
                                }
                                // Shifts the next slot's control byte into the low eight bits.
                                j >>= 8;
                            }
                            // Only the last group reads fewer than 8 slots, so this break and the
                            // index check below both end the scan after that group.
                            if (i3 != 8) {
                                break;
                            }
                        }
                        if (i2 == length) {
                            break;
                        }
                        i2++;
                    }
                }
                /**
                 * All properties keys are dropped, attached or not, after their targets are in
                 * targetSet.
                 */
                propertiesSet.clear();
                ScatterSet eventSet = focusInvalidator.eventSet;
                Object[] eventKeys = eventSet.keys;
                long[] jArr2 = eventSet.controlBytes;
                /**
                 * The second pass walks event nodes with the same group scan as the first.
                 */
                int length2 = jArr2.length - 2;
                ScatterSet changedTargets = focusInvalidator.changedTargets;
                if (length2 >= 0) {
                    int i5 = 0;
                    while (true) {
                        long j2 = jArr2[i5];
                        if ((~j2 << 7 & j2 & 0x8080808080808080L) != -9187201950435737472L) {
                            int i6 = 8 - (~(i5 - length2) >>> 31);
                            for (int i7 = 0; i7 < i6; i7++) {
                                if ((j2 & 0xffL) < 128L) {
                                    FocusEventNode eventNode = (FocusEventNode) eventKeys[(i5 << 3) + i7];
                                    NodeLink eventLink = (NodeLink) eventNode;
                                    NodeLink current = eventLink.node;
                                    boolean attached = current.attached;
                                    FocusStatus inactive = FocusStatus.Inactive;
                                    // A detached event node is told it is Inactive and gets no
                                    // search.
                                    if (!attached) {
                                        eventNode.onFocusEvent(inactive);
                                    } else {
                                        // multipleTargets becomes 1 once a second focus target is
                                        // met. requiresUpdate drops to 0 once any target met is
                                        // already in targetSet. focusTarget keeps the last target
                                        // met.
                                        int multipleTargets = 0;
                                        int requiresUpdate = 1;
                                        FocusTargetNode focusTarget = null;
                                        NodeVector stack = null;
                                        // Same walk as in the properties pass, but each target
                                        // found is checked against targetSet instead of being
                                        // added to it.
                                        while (current != null) {
                                            if (current instanceof FocusTargetNode) {
                                                FocusTargetNode targetNode = (FocusTargetNode) current;
                                                if (focusTarget != null) {
                                                    multipleTargets = 1;
                                                }
                                                if (targetSet.contains(targetNode)) {
                                                    // Such a target goes into changedTargets so that the
                                                    // third pass commits it even if its state is
                                                    // unchanged. In that case this event node gets no
                                                    // event of its own here.
                                                    changedTargets.add(targetNode);
                                                    requiresUpdate = 0;
                                                }
                                                focusTarget = targetNode;
                                            } else if ((current.kindSet & 0x400) != 0 && current instanceof DelegatingNode) {
                                                NodeLink delegate = ((DelegatingNode) current).delegate;
                                                int delegateCount = 0;
                                                for (; delegate != null; delegate = delegate.child) {
                                                    if ((delegate.kindSet & 0x400) != 0) {
                                                        if (++delegateCount == 1) {
                                                            current = delegate;
                                                        } else {
                                                            if (stack == null) {
                                                                stack = new NodeVector(new NodeLink[16]);
                                                            }
                                                            if (current != null) {
                                                                stack.add(current);
                                                                current = null;
                                                            }
                                                            stack.add(delegate);
                                                        }
                                                    }
                                                }
                                                if (delegateCount == 1) {
                                                    continue;
                                                }
                                            }
                                            current = NodeChainUtils.popOrNull(stack);
                                        }
                                        NodeLink root = eventLink.node;
                                        if (!root.attached) {
                                            throw new IllegalStateException("visitChildren called on an unattached node");
                                        }
                                        NodeVector branches = new NodeVector(new NodeLink[16]);
                                        NodeLink firstChild = root.child;
                                        if (firstChild == null) {
                                            NodeChainUtils.pushChildren(branches, root);
                                        } else {
                                            branches.add(firstChild);
                                        }
                                        // Children are searched as in the properties pass, with
                                        // the same target bookkeeping.
                                        while (branches.isNotEmpty()) {
                                            NodeLink branch = (NodeLink) branches.removeAt(branches.size - 1);
                                            if ((branch.aggregateChildKindSet & 0x400) == 0) {
                                                NodeChainUtils.pushChildren(branches, branch);
                                            } else {
                                                for (; branch != null; branch = branch.child) {
                                                    if ((branch.kindSet & 0x400) != 0) {
                                                        NodeVector branchStack = null;
                                                        while (branch != null) {
                                                            if (branch instanceof FocusTargetNode) {
                                                                FocusTargetNode targetNode = (FocusTargetNode) branch;
                                                                if (focusTarget != null) {
                                                                    multipleTargets = 1;
                                                                }
                                                                if (targetSet.contains(targetNode)) {
                                                                    changedTargets.add(targetNode);
                                                                    requiresUpdate = 0;
                                                                }
                                                                focusTarget = targetNode;
                                                            } else if ((branch.kindSet & 0x400) != 0 && branch instanceof DelegatingNode) {
                                                                NodeLink delegate = ((DelegatingNode) branch).delegate;
                                                                int delegateCount = 0;
                                                                for (; delegate != null; delegate = delegate.child) {
                                                                    if ((delegate.kindSet & 0x400) != 0) {
                                                                        if (++delegateCount == 1) {
                                                                            branch = delegate;
                                                                        } else {
                                                                            if (branchStack == null) {
                                                                                branchStack = new NodeVector(new NodeLink[16]);
                                                                            }
                                                                            if (branch != null) {
                                                                                branchStack.add(branch);
                                                                                branch = null;
                                                                            }
                                                                            branchStack.add(delegate);
                                                                        }
                                                                    }
                                                                }
                                                                if (delegateCount == 1) {
                                                                    continue;
                                                                }
                                                            }
                                                            branch = NodeChainUtils.popOrNull(branchStack);
                                                        }
                                                        break;
                                                    }
                                                }
                                            }
                                        }
                                        // No target found sends Inactive, and exactly one target
                                        // sends that target's state. Two or more targets ask
                                        // FocusTransactions.focusStateOf for the event node's
                                        // state.
                                        if (requiresUpdate != 0) {
                                            eventNode.onFocusEvent(multipleTargets != 0 ? FocusTransactions.focusStateOf(eventNode) : focusTarget != null ? focusTarget.getFocusState() : inactive);
                                        }
                                    }
                                }
                                j2 >>= 8;
                            }
                            if (i6 != 8) {
                                break;
                            }
                        }
                        if (i5 == length2) {
                            break;
                        }
                        i5++;
                    }
                }
                /**
                 * Event keys are dropped whether or not an event was sent.
                 */
                eventSet.clear();
                /**
                 * The third pass visits each target collected in the first pass.
                 */
                Object[] targetKeys = targetSet.keys;
                long[] jArr3 = targetSet.controlBytes;
                int length3 = jArr3.length - 2;
                if (length3 >= 0) {
                    int i8 = 0;
                    while (true) {
                        long j3 = jArr3[i8];
                        if ((~j3 << 7 & j3 & 0x8080808080808080L) != -9187201950435737472L) {
                            int i9 = 8 - (~(i8 - length3) >>> 31);
                            for (int i10 = 0; i10 < i9; i10++) {
                                if ((j3 & 0xffL) < 128L) {
                                    FocusTargetNode focusTargetNode = (FocusTargetNode) targetKeys[(i8 << 3) + i10];
                                    // Detached targets are skipped and get no commit.
                                    if (focusTargetNode.attached) {
                                        // The state is read before and after refreshFocusState. A
                                        // target is committed when the two differ, or when
                                        // changedTargets lists it even with an unchanged state.
                                        FocusStatus focusState = focusTargetNode.getFocusState();
                                        focusTargetNode.refreshFocusState();
                                        if (focusState != focusTargetNode.getFocusState() || changedTargets.contains(focusTargetNode)) {
                                            FocusTransactions.commitFocusTarget(focusTargetNode);
                                        }
                                    }
                                }
                                j3 >>= 8;
                            }
                            if (i9 != 8) {
                                break;
                            }
                        }
                        if (i8 == length3) {
                            break;
                        }
                        i8++;
                    }
                }
                /**
                 * Both sets are cleared before the scheduler commit, so the checks below see only
                 * nodes added after this point.
                 */
                targetSet.clear();
                changedTargets.clear();
                focusInvalidator.scheduler.commit();
                /**
                 * If any of the three sets was refilled during the commits, Invariants.fail stops
                 * the flush instead of returning with nodes left over.
                 */
                if (!propertiesSet.isEmpty()) {
                    Invariants.fail("Unprocessed FocusProperties nodes");
                    throw null;
                }
                if (!eventSet.isEmpty()) {
                    Invariants.fail("Unprocessed FocusEvent nodes");
                    throw null;
                }
                if (!targetSet.isEmpty()) {
                    Invariants.fail("Unprocessed FocusTarget nodes");
                    throw null;
                }
                return Unit.INSTANCE;
            /**
             * Mode 2 acts only when the focus state it reads is Inactive; otherwise it returns
             * Unit with nothing done.
             */
            case 2:
                androidx.compose.ui.focus.a_2 focusOwner = (androidx.compose.ui.focus.a_2) this.y;
                if (focusOwner.d.getFocusState() == FocusStatus.Inactive) {
                    focusOwner.b.commit();
                }
                return Unit.INSTANCE;
            /**
             * Modes 3 and 4 make the same dispose call on their receiver and return Unit.
             */
            case 3:
                ((FocusDisposable) this.y).dispose();
                return Unit.INSTANCE;
            case 4:
                ((FocusDisposable) this.y).dispose();
                return Unit.INSTANCE;
            /**
             * Mode 5 returns a ContentCaptureWrapper or null instead of Unit.
             */
            case 5:
                View view = (View) this.y;
                int sdkInt = Build.VERSION.SDK_INT;
                /**
                 * From API 30, the view gets setImportantForContentCapture with 1 before the
                 * session lookup.
                 */
                if (sdkInt >= 30) {
                    ContentCaptureCompat.setImportantForContentCapture(view, 1);
                }
                ContentCaptureWrapper contentCaptureWrapper = null;
                /**
                 * Below API 29, or when the view has no session, the result is null. For example,
                 * API 28 skips both blocks and returns null.
                 */
                if (sdkInt >= 29) {
                    ContentCaptureSession contentCaptureSession = ContentCaptureProvider.getSession(view);
                    if (contentCaptureSession != null) {
                        contentCaptureWrapper = new ContentCaptureWrapper(contentCaptureSession, view);
                    }
                }
                return contentCaptureWrapper;
            default:
                /**
                 * The last mode clears focus only when the view or one of its descendants holds
                 * it, so an unfocused view gets no clearFocus call.
                 */
                FocusableHostView focusableHostView = (FocusableHostView) this.y;
                if (focusableHostView.isFocused() || focusableHostView.hasFocus()) {
                    focusableHostView.clearFocus();
                }
                return Unit.INSTANCE;
