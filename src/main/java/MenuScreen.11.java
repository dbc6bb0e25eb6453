public final class MenuScreen extends GameCanvas {

    public static int screenMode;
    private static int pendingIndex;
    private static int trainingScreenStage;
    static int[] playerIds;

    public static String describeFlags(int flags) {
        String flagSubText = "";

        if ((flags & 0x01) != 0) {
            flagSubText += getString(419);
        }

        final int firstMask = 0;

        int[] groups = new int[4];
        groups[firstMask] = 0x100;
        for (int f = 1; f < 4; f++) {
            if ((flags & (1 << f)) != 0) {
                groups[0] |= (1 << (f - 1)) & 0xff;
            }
        }
        groups[1] = 0x200;
        for (int f = 4; f < 6; f++) {
            if ((flags & (1 << f)) != 0) {
                groups[1] |= (1 << (f - 3)) & 0xff;
            }
        }
        groups[2] = 0x400;
        for (int f = 7; f < 10; f++) {
            if ((flags & (1 << f)) != 0) {
                groups[2] |= (1 << (f - 7)) & 0xff;
            }
        }
        groups[3] = 0x800;
        for (int f = 11; f < 13; f++) {
            if ((flags & (1 << f)) != 0) {
                groups[3] |= (1 << (f - 10)) & 0xff;
            }
        }

        // Groups with the same low bits are merged into the later one, which keeps the earlier group's marker bits
        for (int f = 1; f < groups.length; f++) {
            for (int g = 0; g < groups.length - f; g++) {
                if ((groups[g] & 0xff) == (groups[g + f] & 0xff)) {
                    groups[g + f] |= groups[g] & 0xff00;
                    groups[g] = 0;
                }
            }
        }

        int g = groups[firstMask] & 0xff;
        if (g != 0) {
            String s = getString(807).substring(1);

            if ((g & 0x01) != 0) {
                s = getString(807).substring(0, 1) + s;
            }

            if ((g & 0x02) != 0) {
                s = getString(808).substring(0, 1) + s;
            }

            if ((g & 0x04) != 0) {
                s = getString(809).substring(0, 1) + s;
            }

            flagSubText += s + " ";
        }

        g = groups[1] & 0xff;
        if (g != 0) {
            String s = getString(810).substring(1);

            if (((groups[1] >> 8) & 0xff & 0x1) != 0) {
                s = getString(807).substring(1) + "/" + s;
            }

            if ((g & 0x02) != 0) {
                s = getString(810).substring(0, 1) + s;
            }

            if ((g & 0x04) != 0) {
                s = getString(811).substring(0, 1) + s;
            }

            flagSubText += s + " ";
        }

        if ((flags & 0x40) != 0) {
            flagSubText += getString(812) + " ";
        }

        g = groups[2] & 0xff;
        if (g != 0) {
            String s = getString(813).substring(1);

            if (((groups[2] >> 8) & 0xff & 0x2) != 0) {
                s = getString(810).substring(1) + "/" + s;
            }

            if (((groups[2] >> 8) & 0xff & 0x1) != 0) {
                s = getString(807).substring(1) + "/" + s;
            }

            if ((g & 0x01) != 0) {
                s = getString(813).substring(0, 1) + s;
            }

            if ((g & 0x02) != 0) {
                s = getString(814).substring(0, 1) + s;
            }

            if ((g & 0x04) != 0) {
                s = getString(815).substring(0, 1) + s;
            }

            flagSubText += s + " ";
        }

        if ((flags & 0x400) != 0) {
            flagSubText += getString(816) + " ";
        }

        g = groups[3] & 0xff;
        if (g != 0) {
            String s = getString(817).substring(1);

            if (((groups[3] >> 8) & 0xff & 0x4) != 0) {
                s = getString(813).substring(1) + "/" + s;
            }

            if (((groups[3] >> 8) & 0xff & 0x2) != 0) {
                s = getString(810).substring(1) + "/" + s;
            }

            if (((groups[3] >> 8) & 0xff & 0x1) != 0) {
                s = getString(807).substring(1) + "/" + s;
            }

            if ((g & 0x02) != 0) {
                s = getString(817).substring(0, 1) + s;
            }

            if ((g & 0x04) != 0) {
                s = getString(818).substring(0, 1) + s;
            }

            flagSubText += s + " ";
        }

        if ((flags & 0x2000) != 0) {
            flagSubText += getString(819) + " ";
        }

        return flagSubText;
    }

    private static int prepareCardChoices(int selectedCards) {
        int row = 0;
        for (int i = 0; i < 14; i++) {
            if (i == 0) {
                row = 13;
            } else if (i == 1) {
                row = 6;
            } else if (i == 8) {
                row = 1;
            } else if (i == 13) {
                row = 0;
            }
            if ((selectedCards & (1 << row)) != 0) {
                return row;
            }
            row++;
        }
        return -1;
    }

    private static String classifyUnit(int value) {
        final int row = prepareCardChoices(value);
        return row >= 0 ? getString(row + 806) : "ERR";
    }

    private static int pickProfile(int p) {

        final int defence = getSlotLevel(p, 5) & 127;
        final int offence = getSlotLevel(p, 0) & 127;
        final int goalkeeper = getSlotLevel(p, 1) & 127;

        final int a, b;
        if (defence > offence) {
            a = defence;
            if (offence > goalkeeper) {
                b = offence;
            }
            else   {
                b = goalkeeper;
            }
        }
        else   {
            a = offence;
            if (defence > goalkeeper) {
                b = defence;
            }
            else {
                b = goalkeeper;
            }
        }

        return (a + b) >> 1;
    }

    private static void decodeBit(final int team) {

        final boolean formationswap = (!busy && mode != 4 ? false : true);

        int activePlayer = (team == -1) ? cursorIndex : (formationswap
                ? cardSubMap[team][boardOrder[team][cursorIndex]]
                : boardOrder[team][cursorIndex]);

        final int UNSELECTED = -1;
        String message = null;
        int tableidTo = UNSELECTED, i = UNSELECTED, j = UNSELECTED, k = UNSELECTED;

        // With a swap target set, the right column shows the player under the cursor
        // and the left column shows the swap target
        if (teamSwapTarget != UNSELECTED) {

            k = (team == -1) ? playerIds[activePlayer] : getPageSlot(
                    (team == 0 ? cheatCode : cheat), formationswap
                            ? cardSubMap[team][activePlayer] : activePlayer);

            i = team * 660 + activePlayer * 22;

            final int cap = k * 28;
            final int card = k * 36;

            tableidTo = (team == -1) ? readShort(buffer2, cap + 11) : readShort(cache, i + 8);

            j = (team == -1) ? (scratch[card + 14] & 0xF0) >> 4 : cache[i + 4];

            int flags;
            if (team == -1) {
                flags = 99 - scratch[card + 15];
            } else if (screenMode == 8388615) {
                flags = Team.teams[team].players[activePlayer == currentOrder[team][activePlayer] ? activePlayer
                        : indexOfCard(currentOrder[team][activePlayer])].fatigue;
            } else {
                flags = cache[i + 19];
            }
            flags = 99 - clamp(flags, 0, 99);

            message = (flags < 10 ? "0" : "") + flags + "%";

            activePlayer = (team == -1) ? teamSwapTarget : (formationswap
                    ? cardSubMap[team][boardOrder[team][teamSwapTarget]]
                    : boardOrder[team][teamSwapTarget]);
        }

        final int playerId = (team == -1) ? playerIds[activePlayer] : getPageSlot(
                (team == 0 ? cheatCode : cheat), formationswap
                        ? cardSubMap[team][activePlayer] : activePlayer);

        final int offset = team * 660 + activePlayer * 22;
        final int capOffset = playerId * 28;
        final int cardOffset = playerId * 36;

        final int roles = (team == -1) ? readShort(buffer2, capOffset + 11) : readShort(cache, offset + 8);
        final int l = (team == -1) ? (scratch[cardOffset + 14] & 0xF0) >> 4 : cache[offset + 4];

        int flags;
        if (team == -1) {
            flags = 99 - scratch[cardOffset + 15];
        } else if (screenMode != 8388615 && screenMode != 8388618) {
            flags = cache[offset + 19];
        } else {
            flags = Team.teams[team].players[activePlayer == currentOrder[team][activePlayer] ? activePlayer
                    : indexOfCard(currentOrder[team][activePlayer])].fatigue;
        }
        flags = 99 - clamp(flags, 0, 99);

        final String messagesum = (flags < 10 ? "0" : "") + flags + "%";

        final int shift = (screenMode == 1048586 && trainingScreenStage == 0) ? 3 : 0;

        int xc = shift + 205;
        graphics.setClip(xc - 12, 120, 12, 12);
        graphics.setColor(0);
        graphics.fillRect(xc - 12, 120, 12, 12);
        if (l <= 4 && l >= 0) {
            graphics.drawImage(arrowImage, xc, 120 - l * 12, 0x18);
        } else {
            graphics.drawImage(arrowImage, xc, 60, 0x18);
        }

        if (teamSwapTarget != UNSELECTED) {
            xc = shift + 230;
            graphics.setClip(xc - 12, 120, 12, 12);
            graphics.setColor(0);
            graphics.fillRect(xc - 12, 120, 12, 12);
            if (j <= 4 && j >= 0) {
                graphics.drawImage(arrowImage, xc, 120 - j * 12, 0x18);
            } else {
                graphics.drawImage(arrowImage, xc, 60, 0x18);
            }
        }

        drawText(graphics, getString(396) + " ", shift + 108, 122, 0, 1, 0);

        final String playerGroups = describeFlags(roles);

        String teamGroups = null;
        if (tableidTo != UNSELECTED) {
            teamGroups = describeFlags(tableidTo);
        }

        drawText(graphics, getString(397), shift + 108, 167, 0, 1, 0);

        if (playerGroups.length() <= 3 && (teamGroups == null || teamGroups.length() <= 3)) {

            drawText(graphics, "" + playerGroups, shift + 205, 167, 0, 4, 0);

            if (teamGroups != null) {
                drawText(graphics, "" + teamGroups, shift + 230, 167, 0, 4, 0);
            }
        } else {

            drawText(graphics, "" + playerGroups, shift + 108, 182, 0, 1, 0);

            if (teamGroups != null) {
                drawText(graphics, "" + teamGroups, shift + 108, 197, 0, 1, 0);
            }
        }

        final byte[] cv = new byte[8];
        byte c;
        for (c = 0; c <= 7; ++c) {
            cv[c] = (team == -1) ? (byte) (getSlotLevel(playerId, c) & 0x7F) : cache[offset + slotOrder[c]];
        }

        final int useProf = pickProfile(playerId);
        drawText(graphics, getString(927), shift + 108, 152, 0, 1, 0);
        drawText(graphics, "" + useProf, shift + 205, 152, 0, 4,
                useProf > 89 ? 3 : useProf > 79 ? 1 : useProf > 69 ? 1 : 0);

        if (teamSwapTarget != UNSELECTED) {
            for (c = 0; c <= 7; ++c) {
                cv[c] = (team == -1) ? (byte) (getSlotLevel(k, c) & 0x7F) : cache[i + slotOrder[c]];
            }
            final int swapProf = pickProfile(k);
            drawText(graphics, "" + swapProf, shift + 230, 152, 0, 4,
                    swapProf > 89 ? 3 : swapProf > 79 ? 1 : swapProf > 69 ? 1 : 0);
        }

        drawText(graphics, getString(398), shift + 108, 137, 0, 1, 0);
        drawText(graphics, "" + messagesum, shift + 205, 137, 0, 4, 0);

        if (message != null) {
            drawText(graphics, "" + message, shift + 230, 137, 0, 4, 0);
        }
    }

}
