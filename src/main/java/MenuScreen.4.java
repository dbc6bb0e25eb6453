/**
 * Holds the state and drawing for a paged menu screen, plus the bookkeeping around an entry
 * selection and a tick-driven phase cycle. drawPage renders whichever page is current, reading
 * shared game fields and the text-id tables held here. commitSelection stores the current value
 * into one of three slots. markSelectedEntries swaps in a different table while it computes which
 * results match the selected id, then puts the old one back. advanceTick rolls eight ticks into
 * one phase step, and refreshIfDue calls refresh on a schedule chosen by refreshMode.
 */
public final class MenuScreen extends GameCanvas {

    /**
     * Set back to 0 by commitSelection once a value has been stored.
     */
    private static int subState;

    private static boolean blinkVisible;

    private static int[] selectionTextIds;

    private static int[] alternateSelectionTextIds;

    private static int[] optionTextIds;

    private static int[] modeTextIds;

    /**
     * Page 0 shows totals, 1 shows the current choices, 2 shows the entry table, 3 to 11 show
     * lists, and any other value shows the alternate choices.
     */
    private static int page;

    private static void drawPage() {
        if (page == 0) {
            drawString(screen, text(220), 120, 60, 0, 2, 0);
            drawString(screen, text(219), 15, 85, 0, 1, 0);
            drawString(screen, formatValue(statPrimary), 228, 85, 0, 4, 1);
            drawString(screen, text(221), 15, 104, 0, 1, 0);
            drawString(screen, formatValue(statSecondary), 228, 104, 0, 4, 1);
            drawString(screen, text(222), 15, 120, 0, 1, 0);
            drawString(screen, formatValue(statTertiary), 228, 120, 0, 4, 1);
            drawString(screen, text(223), 15, 136, 0, 1, 0);
            drawString(screen, formatValue(entryCount(currentEntry)), 228, 136, 0, 4, 1);
            drawString(screen, text(224), 15, 157, 0, 1, 0);
            // Totals on this page are shown multiplied by 12.
            drawString(screen, formatValue(entryTotal(currentEntry) * 12), 228, 157, 0, 4, 1);
            drawString(screen, text(221), 15, 173, 0, 1, 0);
            drawString(screen, formatValue(usedCount * 12), 228, 173, 0, 4, 1);
            drawString(screen, text(223), 15, 188, 0, 1, 0);
            int used;
            // the used amount is rounded down to a multiple of ten
            if ((used = usedCount * 12) > 0) {
                // For example, a usedCount of 7 gives 84, which becomes 80, so the last row shows
                // the total times 12 minus 80.
                used -= used % 10;
            }
            drawString(screen, formatValue((entryTotal(currentEntry) * 12) - used), 228, 188, 0, 4, 1);
            return;
        }
        if (page == 1) {
            // Odd stages below 10 take their labels from the alternate table, so stage 3 uses it
            // but stages 4 and 11 do not.
            final boolean alternate = (stageIndex & 0x1) != 0x0 && stageIndex < 10;
            drawString(screen, text(213), 120, 64, 0, 18, 1);
            // A firstChoice of -1 shows text 216. Choices 0 and 1 both map to table index 0, and
            // higher choices map to choice minus one.
            drawLabeledValue(text(215), (firstChoice == -1) ? text(216)
                    : (alternate ? text(alternateSelectionTextIds[(firstChoice >= 1) ? (firstChoice - 1) : 0])
                            : text(selectionTextIds[(firstChoice >= 1) ? (firstChoice - 1) : 0])), 20, 90, false);
            // This row is hidden only when progressLevel is at least 16 and stageIndex is at least
            // 10.
            if (progressLevel < 16 || stageIndex < 10) {
                // A secondChoice below 1 falls back to index 1.
                drawLabeledValue(text(217), text(modeTextIds[(secondChoice >= 1) ? secondChoice : 1]), 20, 122, false);
            }
            if (thirdChoiceEnabled) {
                drawLabeledValue(text(218), text(optionTextIds[thirdChoice]), 20, 154, false);
                return;
            }
        } else if (page == 2) {
            drawString(screen, text(122), 120, 60, 0, 2, 0);
            final int groupSize = stageGroupSizes[stageIndex];
            final byte[] order = entryOrder(groupSize, groupIndex, true);
            for (int i = 0; i < 7; ++i) {
                drawString(screen, text(columnTextIds[i]), 75 + i * 23, 90, 0, 2, 1);
            }
            // Clamps the scroll so it starts no later than four entries before the end of the
            // group.
            if (scrollOffset > groupSize - 4) {
                scrollOffset = groupSize - 4;
            }
            for (int j = 0; j < 5; ++j) {
                // Row tops step by 20 from 105, so row 0 puts its icon at 101 and its text at 104.
                int rowY = 152 + j * 20 + 3 - 50;
                // the selected entry blinks while blinking is on
                if (!blinking || groupIndex * groupSize + order[j + scrollOffset] != selectedId || (blinking && frameCounter % 10 < 5)) {
                    drawIcon(screen, entryIcons[groupIndex * groupSize + order[j + scrollOffset]], 15, rowY - 4);
                }
                --rowY;
                drawString(screen, new StringBuffer().append("").append(j + 1 + scrollOffset).toString(), 75, rowY, 0, 2, 0);
                drawString(screen, new StringBuffer().append("").append(iconLabels[entryIcons[groupIndex * groupSize + order[j + scrollOffset]]]).toString(), 40, rowY, 0, 1, 0);
                for (int k = 1; k < 4; ++k) {
                    drawString(screen, new StringBuffer().append("").append(entryData[groupIndex * groupSize + order[j + scrollOffset]][k + 1]).toString(), 75 + k * 23, rowY, 0, 2, 0);
                }
                // The mask reads the byte as an unsigned 0 to 255 value.
                drawString(screen, new StringBuffer().append("").append(entryData[groupIndex * groupSize + order[j + scrollOffset]][7] & 0xFF).toString(), 167, rowY, 0, 2, 0);
                // Reads a short starting at byte offset 5 of the entry.
                final short shortValue = readShort(entryData[groupIndex * groupSize + order[j + scrollOffset]], 5);
                drawString(screen, new StringBuffer().append("").append(shortValue).toString(), 190, rowY, 0, 2, 0);
                drawString(screen, new StringBuffer().append("").append(entryData[groupIndex * groupSize + order[j + scrollOffset]][1] & 0xFF).toString(), 213, rowY, 0, 2, 0);
            }
        } else {
            if (page >= 3 && page < 12) {
                // Pages cycle through modes 1 to 3, so 3 gives 1, 4 gives 2, 5 gives 3 and 6 gives
                // 1 again. The title text is therefore 123, 124 or 125.
                pageMode = page % 3 + 1;
                drawString(screen, text(123 + pageMode - 1), 120, 60, 0, 2, 0);
                // The flag is true unless blinking is on and the blink phase is hidden.
                drawList(blinking && blinkVisible || !blinking, 50);
                return;
            }
            drawString(screen, text(1019), 120, 60, 0, 2, 0);
            // altFirstChoice is shown counting from 1.
            drawLabeledValue(text(215), (altFirstChoice == -1) ? text(216) : new StringBuffer().append(numberText(altFirstChoice + 1)).append("").toString(), 20, 90, false);
            if (progressLevel < 16 || stageIndex < 10) {
                drawLabeledValue(text(217), text(modeTextIds[altSecondChoice]), 20, 122, false);
            }
            // The third row is left out when slot state 2 is -2.
            if (slotStates[2] != -2) {
                drawLabeledValue(text(218), text(optionTextIds[altThirdChoice]), 20, 154, false);
            }
        }
    }

    /**
     * Scans 8 groups of 4, where an entry's id is group times 4 plus its order value. It returns
     * the first group whose window at scrollOffset holds selectedId, and 0 when none does, which
     * cannot be told apart from a match in group 0.
     */
    private static int findSelectedGroup() {
        for (int i = 0; i < 8; ++i) {
            final byte[] order = entryOrder(4, i, false);
            for (int j = 0; j < 4; ++j) {
                if ((i << 2) + order[j + scrollOffset] == selectedId) {
                    return i;
                }
            }
        }
        return 0;
    }

    private static void commitSelection() {
        selecting = false;
        cursor = 0;
        scrollOffset = 0;
        // slotIndex 1 to 3 maps to array index 0 to 2. Any other value stores nothing but still
        // resets the cursor, scroll and sub-state.
        if (slotIndex >= 1 && slotIndex <= 3) {
            slotValues[slotIndex - 1] = (byte) currentValue;
            // A stored -1 marks a slot with no extra value when extraMode is 0.
            slotExtras[slotIndex - 1] = (extraMode == 0) ? (byte) -1 : (byte) extraValue;
            slotFlags[slotIndex - 1] = 0;
        }
        subState = 0;
    }

    /**
     * Mode 2 loads the alternate table for stageIndex halved, mode 3 loads alternate table 5, and
     * any other mode loads the stage's own table. A slot is marked when its first result's third
     * field equals selectedId.
     */
    private static void markSelectedEntries(final int mode) {
        fillArray(markedSlots, 0);
        // the working table is restored after the selection has been computed
        System.arraycopy(workingTable, 0, tableBackup, 0, 32);
        if (mode == 2) {
            loadAltTable(workingTable, stageIndex >> 1, false);
        }
        else if (mode == 3) {
            loadAltTable(workingTable, 5, false);
        }
        else {
            loadTable(workingTable, stageIndex, false);
        }
        // prepareTable runs after each load and again after the restore, so its work always
        // matches the table in place.
        prepareTable(32, workingTable);
        final int previousId = selectedId;
        computeSelection(mode - 1);
        for (int i = 0; i < 3; ++i) {
            if (selectionResults[i][0][2] == selectedId) {
                markedSlots[i] = 1;
            }
        }
        System.arraycopy(tableBackup, 0, workingTable, 0, 32);
        prepareTable(32, workingTable);
    }

    private static void advanceTick() {
        // Entry states for every entity are recomputed only when the incremented tick is 0 in
        // phase 11 or 5.
        if (++tickCount == 0 && (phase == 11 || phase == 5)) {
            for (int i = 0; i < entityCount; ++i) {
                setEntryState(i, computeEntryState(i, false));
            }
        }
        // In phases 1 and 6, event 33 is queued with the tick number at ticks 4, 6 and 7.
        if ((tickCount == 4 || tickCount == 6 || tickCount == 7) && (phase == 1 || phase == 6)) {
            queueEventWithValue(33, tickCount, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1);
        }
        // Every eighth tick resets the counter and moves to the next phase. Reaching phase 6
        // counts one cycle. The old phase is finished before the new one begins and loads.
        if (tickCount == 8) {
            flags[772] = 0;
            tickCount = 0;
            if (++phase == 6) {
                ++cycleCount;
            }
            if (phase == 0 || phase == 6) {
                queueEvent(119, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1);
                queueEventWithValue(62, 625, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1);
            }
            finishPhase();
            beginPhase();
            loadPhase(phase, stageIndex, false, false);
        }
    }

    private static void refreshIfDue(final int mode) {
        try {
            // Mode 0 refreshes on every call, mode 1 on odd ticks, and mode 2 when tickCount
            // modulo 8 is 7. Any exception from refresh is discarded.
            if (refreshMode == 0 || (refreshMode == 1 && (tickCount & 0x1) != 0x0) || (refreshMode == 2 && tickCount % 8 == 7)) {
                refresh(true, mode);
            }
        }
        catch (Exception ex) {}
    }
}
