import javax.microedition.rms.RecordStore;

public final class MenuScreen extends GameCanvas {
    public static int screenMode;
    static int previousState;
    private static int selectedIndex2;
    private static int pendingSelectedIndex;
    private static boolean hasResumePoint;
    private static int alertCountA;
    private static int alertCountB;
    private static int byteCount;
    private static int sourceTeam;
    private static int actionKind;
    private static int cursorA;
    private static int cursorB;
    static int[] playerIds;
    static int itemCount3;
    private static int historyLimit;
    private static byte[][] historyRows;
    private static int recordCount;
    private static int selectedPlayerId;
    private static byte[][] patternRows;
    private static byte[][] events;
    private static int cellIndex;
    public static int itemCount2;
    public static int focusIndex;
    public static String saveStoreName;
    public static int strengthDiff;
    private static byte[] currentRecord;
    private static byte[] bufferBytes;
    private static int bufferPos;
    private static int bufferLength;
    private static int displayValue;
    private static int displayOffset;
    private static int pointsA;
    private static int lastIndex3;
    private static int cellRange;

    private static void recomputeView() {
        selectedIndex2 = 0;
        bufferPos = 0;
        cursorA = 0;
        cursorB = 0;

        for (int idx = 0; idx < bufferBytes.length; idx++) {
            bufferBytes[idx] = -1;
        }

        int lastVisibleIndex = -1;
        int dst = itemCount2 - 1;
        int src = 0;

        while (dst >= 0) {
            currentRecord = getPage(dst);
            if (isActiveRecord(currentRecord)) {
                bufferBytes[src++] = (byte) dst;
                cursorA++;
                if (currentRecord[0] == 8) {
                    focusIndex = dst;
                }
                if ((currentRecord[19] & 0xF0) == 0) {
                    cursorB++;
                    lastVisibleIndex = cursorA - 1;
                }
            }
            dst--;
        }

        if (cursorA <= 6) {
            bufferPos = 0;
            selectedIndex2 = 0 + cursorB
                    + (cursorB > 0 ? -1 : 0);
        } else {
            if (lastVisibleIndex == -1) {
                bufferPos = 0;
                selectedIndex2 = 0;
            } else {
                bufferPos = lastVisibleIndex - 6 + 1 < 0 ? 0
                        : lastVisibleIndex - 6 + 1;
                selectedIndex2 = lastVisibleIndex;
            }
        }

        if (bufferPos < 0) {
            bufferPos = 0;
        }

        if (pendingSelectedIndex != 0) {
            selectedIndex2 = pendingSelectedIndex;
            pendingSelectedIndex = 0;
        }

        if (bufferLength != 0) {
            bufferPos = bufferLength;
            bufferLength = 0;
        }

        if (hasResumePoint) {
            if (previousState == 134 || previousState == 1030) {
                bufferPos = alertCountA;
                selectedIndex2 = alertCountB;
                cursorA = byteCount;
            }
        }
    }

    private static boolean isActiveRecord(byte[] rec) {
        byte kind;
        if ((kind = rec[0]) == 7 && rec[16] <= 0) {
            return true;
        }
        if (kind > 7 && kind != 23 && kind != 24 && kind != 9) {
            return true;
        }

        if ((kind != 5 || (rec[2] & 255) != GameCanvas.cheatCode)
                && kind > 0 && kind != 1 && ((rec[1]
                & 255) == GameCanvas.cheatCode
                || (rec[2]
                        & 255) == GameCanvas.cheatCode)
                && currentRecord[16] >= 0
                && currentRecord[16] < 2) {
            return true;
        }

        if (kind == 23 && rec[20] == 0) {
            return true;
        }
        if (kind == 24 && rec[20] == -1) {
            return true;
        }

        return false;
    }

    private static void addUniqueRecord(byte[] rec) {
        if (recordCount == historyLimit) {
            return;
        }
        for (int idx = 0; idx <= recordCount; idx++) {
            if ((historyRows[idx][1] & 255) == (rec[1] & 255)) {
                if (GameCanvas.readIntAt(rec, 11) != -1) {
                    GameCanvas.writeInt(historyRows[idx], 11, GameCanvas.readIntAt(rec, 11));
                }
                return;
            }
        }

        historyRows[recordCount++] = rec;
    }

    private static void saveOrLoadStore(boolean write) {
        try {
            byte[] buf = new byte[2728];

            RecordStore store;
            if (write) {
                int count = itemCount2;
                int offset = 1;

                for (int i = 0; i < count; i++) {
                    byte[] rec;
                    if ((rec = getPage(i))[0] != 0
                            && offset + 27 < 2728) {
                        System.arraycopy(rec, 0, buf, offset, 27);
                        offset += 27;
                    }
                }

                buf[0] = (byte) count;
                (store = RecordStore.openRecordStore(saveStoreName, true)).setRecord(1, buf, 0, 2728);
            } else if ((store = RecordStore.openRecordStore(saveStoreName, true)).getNumRecords() > 0) {
                store.getRecord(1, buf, 0);
                int total = buf[0] & 255;
                int pos = 1;
                clearPageHistory();
                for (int i = 0; i < patternRows.length; i++) {
                    GameCanvas.fillByte(patternRows[i], (byte) -1);
                }
                for (int i = 0; i < total; i++) {
                    System.arraycopy(buf, pos, patternRows[i], 0, 27);
                    storeRecord(patternRows[i]);
                    pos += 27;
                }
            } else {
                store.addRecord(buf, 0, 2728);
            }

            store.closeRecordStore();
        } catch (Exception ex) {
        }
    }

    public static void drawProgress(int type, int first, int second, int third, int fourth) {
        buildAndStoreRecord(type, first, second, third, fourth, -1, -1, -1, -1, -1, -1, -1, -1);
    }

    public static void queueRecordEx(int type, int first, int second, int third,
            int fourth, int fifth, int sixth, int seventh, int eighth, int ninth, int tenth, int eleventh) {
        buildAndStoreRecord(type, first, second, third, fourth, fifth, sixth, seventh, eighth, ninth, tenth, -1, -1);
    }

    public static void buildAndStoreRecord(int type, int first, int second, int third,
            int fourth, int fifth, int sixth, int seventh, int eighth, int ninth, int tenth, int eleventh, int prevItemCount) {
        int attempts = 0;
        byte[] rec = null;
        int removedOldest = 0;
        while (itemCount2 >= 100) {
            if (itemCount2 != 0) {
                byte[] ev = events[cellIndex];
                removePage(0);
            }

            removedOldest = 1;
        }

        for (attempts = 0; attempts < 100; attempts++) {
            rec = new byte[27];

            System.arraycopy(patternRows[attempts], 0, rec, 0, rec.length);
            if (rec[0] == -1) {
                break;
            }
        }

        rec[0] = (byte) type;
        rec[20] = -1;
        int selectedOffer = GameCanvas.selectedIndex;
        switch (type) {
            case 1:
                rec[20] = -1;
                rec[1] = (byte) GameCanvas.cheatCode;
                rec[2] = (byte) GameCanvas.getRarity(selectedPlayerId);
                GameCanvas.writeShort(rec, 3, (short) selectedPlayerId);
                GameCanvas.writeInt(rec, 5, displayValue);
                if (screenMode == 1048583) {
                    rec[9] = 0;
                } else {
                    rec[9] = 1;
                }
                rec[10] = (byte) (displayOffset == 0 ? 1 : 2);
                byte level = GameCanvas.getSlotLevel(selectedPlayerId, 0);
                GameCanvas.setSlotLevel(selectedPlayerId, 0, level & 127 | 128);
                GameCanvas.setCategory(selectedPlayerId,
                        GameCanvas.getCategory(selectedPlayerId) & 15 | 32 & 127);
                GameCanvas.queueEvent(113, rec[2], -1, first, selectedPlayerId, -1, -1, -1, -1, -1,
                        displayOffset == 0 ? -1 : 0);
                break;
            case 2:
                System.arraycopy(currentRecord, 1, rec, 1, 26);
                int actorId = rec[2] & 255;
                short player = GameCanvas.readShortAt(rec, 3);
                if ((rec[2] & 255) >= 254) {
                    rec[9] = 1;
                    break;
                }
                int value = GameCanvas.readIntAt(rec, 5);
                int price = GameCanvas.computeBonusValue(player);
                if (third != -1) {
                    value = third;
                    GameCanvas.writeInt(rec, 5, (int) (short) third);
                }
                boolean known = containsKnownCode(actorId);
                if (rec[10] == 1) {
                    if (value >= price && !known) {
                        rec[9] = 1;
                    } else if (rec[9] == 2) {
                        if (value > price * 9 / 10) {
                            rec[9] = (byte) ((GameCanvas.random.nextInt() & 1) == 0 ? 0 : 1);
                        } else {
                            rec[9] = 0;
                        }
                    } else {
                        if (known) {
                            rec[25] = 1;
                        }
                        rec[9] = 0;
                    }
                } else {
                    int flags = GameCanvas.getCategory(player);
                    int percent = value * 100 / price;
                    if ((flags & 1) != 0) {
                        percent += 50;
                    }
                    if ((flags & 2) != 0) {
                        percent += 100;
                    }
                    if (percent >= 100 && !known) {
                        rec[9] = 1;
                    } else {
                        if (known) {
                            rec[25] = 1;
                        }
                        rec[9] = 0;
                    }
                }
                int status = 2;
                if (rec[9] == 0) {
                    status = 3;
                }
                GameCanvas.setCategory(player,
                        GameCanvas.getCategory(player) & 15 | status << 4 & 127);
                rec[20] = -1;
                break;
            case 3:
                int bonus = 0;
                value = 0;
                if (first == -1) {
                    System.arraycopy(currentRecord, 1, rec, 1, 26);
                    player = GameCanvas.readShortAt(rec, 3);
                    if (rec[10] == 2) {
                        bonus = GameCanvas.randomRange(1, 5);
                        value = GameCanvas.readShortAt(GameCanvas.scratch, player * 36 + 2);
                    }
                } else {
                    rec[1] = (byte) GameCanvas.cheatCode;
                    rec[2] = (byte) GameCanvas.getRarity(first);
                    GameCanvas.writeShort(rec, 3, (short) first);
                    value = second;
                    bonus = third;
                    if (fifth != -1) {
                        rec[10] = (byte) fifth;
                    } else {
                        rec[10] = 1;
                    }
                    GameCanvas.writeInt(rec, 5, sixth);
                }
                rec[17] = (byte) bonus;
                GameCanvas.writeInt(rec, 11, value);
                rec[20] = -1;
                if (rec[10] == 2) {
                    rec[15] = (byte) updateUnit(rec);
                }
                break;
            case 4:
                int amount;
                if (second == GameCanvas.cheatCode) {
                    if ((GameCanvas.getCategory(third) & 2) == 0
                            && (GameCanvas.getCategory(third) & 1) == 0) {
                        rec[10] = (byte) ((GameCanvas.random.nextInt() & 1) == 0 ? 1 : 2);
                    } else if ((GameCanvas.getCategory(third) & 2) != 0) {
                        rec[10] = 2;
                    } else {
                        rec[10] = 1;
                    }
                    if (fourth != -1) {
                        rec[10] = 1;
                    }
                    int base = GameCanvas.computeBonusValue(third);
                    if (rec[10] == 1) {
                        if (base > GameCanvas.getPageCost(first)) {
                            amount = GameCanvas.getPageCost(first);
                        } else {
                            amount = base;
                        }
                    } else {
                        int half;
                        if ((half = base / 10) > GameCanvas.getPageCost(first)) {
                            amount = GameCanvas.getPageCost(first);
                        } else {
                            amount = half;
                        }
                    }
                    GameCanvas.setCategory(third,
                            GameCanvas.getCategory(third) & 15 | 32 & 127 | 128);
                } else {
                    if (fourth != 1 && fourth != 2) {
                        rec[10] = 1;
                    } else {
                        rec[10] = (byte) fourth;
                    }
                    if (rec[10] == 2) {
                        amount = 0;
                    } else {
                        amount = GameCanvas.computeBonusValue(third);
                    }
                }
                rec[1] = (byte) first;
                rec[2] = (byte) second;
                GameCanvas.writeShort(rec, 3, (short) third);
                GameCanvas.writeInt(rec, 5, amount);
                rec[9] = -1;
                rec[20] = -1;
                break;
            case 5:
                System.arraycopy(currentRecord, 1, rec, 1, 26);
                actorId = rec[2] & 255;
                int base;
                int threshold = (base = GameCanvas
                        .getBasePrice(player = GameCanvas.readShortAt(rec, 3)))
                        + base * 3 / 10;
                value = GameCanvas.readIntAt(rec, 5);
                if (actorId == GameCanvas.cheatCode) {
                    int bid = value;
                    if (third != -1) {
                        bid = third;
                    }
                    GameCanvas.writeInt(rec, 5, bid);
                    if (rec[10] == 1) {
                        if (bid <= threshold) {
                            rec[9] = -1;
                        } else {
                            rec[9] = 0;
                        }
                    } else if (rec[10] == 2) {
                        if (bid <= threshold / 10) {
                            rec[9] = -1;
                        } else if (bid * 10 <= threshold) {
                            rec[9] = (byte) ((GameCanvas.random.nextInt() & 1) == 0 ? 0 : -1);
                        } else {
                            rec[9] = 0;
                        }
                    }
                } else if (rec[10] == 1) {
                    if (value >= threshold) {
                        rec[9] = -1;
                    } else if (value >= (threshold << 3) / 10) {
                        rec[9] = (byte) ((GameCanvas.random.nextInt() & 1) == 0 ? 0 : -1);
                    } else {
                        rec[9] = 0;
                    }
                } else if (rec[10] == 2) {
                    rec[9] = -1;
                }
                if ((rec[2] & 255) == GameCanvas.cheatCode) {
                    GameCanvas.setCategory(player,
                            GameCanvas.getCategory(player) & 15 | 32 & 127 | 128);
                }
                break;
            case 6:
                System.arraycopy(currentRecord, 1, rec, 1, 26);
                player = GameCanvas.readShortAt(rec, 3);
                int teamId = rec[1] & 255;
                actorId = rec[2] & 255;
                int roll = GameCanvas.randomRange(1, 5);
                value = GameCanvas.computeValue(player, true);
                GameCanvas.writeInt(rec, 11, value);
                if (actorId == GameCanvas.cheatCode && isTeamTaken(player, teamId, 6)) {
                    rec[15] = 0;
                    rec[17] = (byte) roll;
                    break;
                }
                if (rec[10] == 1) {
                    int rating;
                    if ((rating = evaluateMove(player, value, roll, rec[2] & 255, rec[1] & 255, false, 0)) >= 45) {
                        rec[15] = (byte) rating;
                    } else if (rating >= 40) {
                        rec[15] = (GameCanvas.random.nextInt() & 1) == 0 ? (byte) rating : (byte) 0;
                    } else {
                        rec[15] = 0;
                    }
                } else if (rec[10] == 2) {
                    roll = 1;
                    int rating;
                    if ((rating = evaluateMove(player, -1, -1, rec[2] & 255, rec[1] & 255, true,
                            GameCanvas.getCategory(player))) >= 60) {
                        rec[15] = (byte) rating;
                    } else {
                        rec[15] = 0;
                    }
                }
                rec[17] = (byte) roll;
                if (actorId == GameCanvas.cheatCode) {
                    GameCanvas.setCategory(player,
                            GameCanvas.getCategory(player) & 15 | 64 & 127 | 128);
                }
                break;
            case 7:
                rec[1] = rec[2] = (byte) GameCanvas.getRarity(first);
                GameCanvas.writeShort(rec, 3, (short) first);
                int count;
                if ((count = MenuScreen.pointsA) == 0) {
                    count = lastIndex3;
                }
                GameCanvas.writeInt(rec, 11, count);
                rec[17] = (byte) (cellRange + 1);
                break;
            case 9:
                rec[1] = (byte) sourceTeam;
                GameCanvas.writeInt(rec, 2, GameCanvas.cheatCode);
                rec[4] = (byte) actionKind;
                rec[17] = 2;
                break;
            case 10:
                rec[1] = (byte) sourceTeam;
                GameCanvas.writeShort(rec, 2, (short) first);
                rec[4] = (byte) actionKind;
                rec[17] = 2;
                break;
            case 11:
                rec[1] = (byte) first;
                if (first == 1) {
                    rec[2] = (byte) second;
                } else {
                    rec[2] = GameCanvas.assetKind;
                }
                rec[17] = 4;
                break;
            case 12:
                rec[1] = (byte) GameCanvas.stage;
                rec[2] = (byte) GameCanvas.musicVolume;
                rec[17] = 4;
                if (selectedOffer != -1) {
                    int slotA;
                    int slotB = (slotA = GameCanvas.effectDone ? 3 : 5) == 3 ? 5 : 3;
                    GameCanvas.writeShort(rec, slotA, GameCanvas.cardIds2[selectedOffer]);
                    GameCanvas.writeShort(rec, slotB,
                            GameCanvas.cardIds2[GameCanvas.effectDuration]);
                    GameCanvas.effectStep = GameCanvas.cardIds2[GameCanvas.effectDuration];
                }
                break;
            case 13:
                rec[1] = (byte) first;
                rec[2] = (byte) second;
                rec[17] = 4;
                break;
            case 14:
                GameCanvas.writeShort(rec, 1, (short) first);
                GameCanvas.writeInt(rec, 3, second);
                rec[7] = (byte) third;
                rec[17] = 4;
                break;
            case 15:
                GameCanvas.writeShort(rec, 1, (short) first);
                rec[3] = (byte) GameCanvas.randomRange(0, 2);
                rec[17] = 4;
                break;
            case 18:
            case 19:
                GameCanvas.writeShort(rec, 1, (short) first);
                break;
            case 20:
                if (selectedOffer != -1) {
                    GameCanvas.writeShort(rec, 1, GameCanvas.cardIds2[selectedOffer]);
                    GameCanvas.writeShort(rec, 3,
                            GameCanvas.cardIds2[GameCanvas.effectDuration]);
                    rec[5] = 0;
                }
                break;
            case 21:
                rec[0] = (byte) type;
                GameCanvas.writeInt(rec, 1, first);
                rec[17] = 4;
                break;
            case 23:
                rec[0] = (byte) type;
                int rarity;
                if ((rarity = GameCanvas.getRarity(first)) >= 255) {
                    rarity = GameCanvas.cheatCode;
                }
                rec[1] = rec[2] = (byte) rarity;
                GameCanvas.writeShort(rec, 3, (short) first);
                rec[17] = 4;
                if (fourth == 1) {
                    int target = GameCanvas.isExcluded(player = GameCanvas.readShortAt(rec, 3));
                    if (type == 23 && player == GameCanvas.cheatCode) {
                        GameCanvas.setSlot(target, (short) -1, (byte) 0);
                    } else {
                        GameCanvas.setCategory(target,
                                GameCanvas.getCategory(target) & 15 | 48 & 127 | 128);
                    }
                    rec[20] = 0;
                }
                break;
            case 24:
                rec[1] = (byte) GameCanvas.cheatCode;
                rec[2] = (byte) GameCanvas.getRarity(selectedPlayerId);
                GameCanvas.writeShort(rec, 3, (short) third);
                GameCanvas.writeInt(rec, 5, fourth);
                rec[17] = 4;
                GameCanvas.setCategory(third,
                        GameCanvas.getCategory(third) & 15 | 48 & 127);
                break;
            case 25:
                if (selectedOffer != -1) {
                    GameCanvas.writeShort(rec, 1, GameCanvas.cardIds2[selectedOffer]);
                    GameCanvas.writeShort(rec, 3,
                            GameCanvas.cardIds2[GameCanvas.effectDuration]);
                    byte ratingA = GameCanvas
                            .computeScore(GameCanvas.cardIds2[selectedOffer], true);
                    byte ratingB = GameCanvas
                            .computeScore(GameCanvas.cardIds2[GameCanvas.effectDuration],
                                    true);
                    if (GameCanvas.effectDone)
                        ratingA += ratingA / 5;
                    else
                        ratingB += ratingB / 5;
                    int rank = 2;
                    if (ratingB > ratingA + 6) {
                        rank = 4;
                    } else if (ratingB > ratingA + 3) {
                        rank = 3;
                    } else if (ratingA > ratingB + 6) {
                        rank = 0;
                    } else if (ratingA > ratingB + 3) {
                        rank = 1;
                    }
                    strengthDiff = rank;
                    rec[5] = (byte) rank;
                    int index = 65 + 27 * GameCanvas.cardIds2[GameCanvas.effectDuration];
                    rec[6] = GameCanvas.bufferA[index];
                    rec[7] = (byte) GameCanvas.stage;
                }
                break;
            case 26:
                if (selectedOffer != -1) {
                    GameCanvas.writeShort(rec, 1, GameCanvas.cardIds2[selectedOffer]);
                    GameCanvas.writeShort(rec, 3,
                            GameCanvas.cardIds2[GameCanvas.effectDuration]);
                    if (strengthDiff == 4) {
                        rec[5] = 0;
                    } else if (strengthDiff == 0) {
                        rec[5] = 1;
                    }
                    rec[6] = (byte) GameCanvas.stage;
                    rec[7] = (byte) GameState.SlotConstantsA.value;
                    rec[8] = (byte) GameState.SlotConstantsB.value;
                }
                break;
            case 27:
            case 28:
            case 29:
                GameCanvas.writeShort(rec, 1, (short) first);
                GameCanvas.writeShort(rec, 3, (short) second);
                GameCanvas.writeShort(rec, 5, (short) third);
                rec[7] = (byte) fourth;
                rec[8] = (byte) fifth;
                rec[9] = (byte) sixth;
                rec[10] = (byte) seventh;
                break;
            case 30:
                GameCanvas.writeShort(rec, 1, (short) first);
                break;
            case 31:
                GameCanvas.writeShort(rec, 1, (short) first);
                GameCanvas.writeShort(rec, 3, (short) second);
                GameCanvas.writeShort(rec, 5, (short) third);
                break;
            case 32:
                GameCanvas.writeShort(rec, 1, (short) first);
                rec[3] = (byte) second;
                rec[4] = (byte) third;
                break;
            case 67:
            case 68:
            case 72:
            case 73:
                rec[0] = (byte) type;
                GameCanvas.writeShort(rec, 1, (short) first);
                GameCanvas.writeShort(rec, 3, (short) fifth);
                GameCanvas.writeInt(rec, 5, ninth);
                rec[15] = (byte) sixth;
                rec[11] = (byte) second;
                rec[9] = (byte) third;
                rec[10] = (byte) eighth;
                rec[17] = 4;
                break;
            case 89:
                rec[0] = (byte) type;
                GameCanvas.writeShort(rec, 3, (short) first);
                rec[1] = (byte) second;
                rec[2] = (byte) third;
                rec[17] = 4;
                break;
            case 116:
                rec[0] = (byte) type;
                rec[1] = (byte) first;
                rec[2] = (byte) second;
                GameCanvas.writeShort(rec, 3, (short) third);
                rec[25] = -1;
                rec[26] = 0;
                GameCanvas.writeInt(rec, 5, ninth);
                rec[9] = (byte) seventh;
                rec[10] = (byte) eighth;
                GameCanvas.writeInt(rec, 11, tenth);
                rec[17] = (byte) eleventh;
                break;
            default:
                rec[0] = (byte) type;
                rec[1] = (byte) first;
                rec[2] = (byte) second;
                rec[3] = (byte) third;
                rec[4] = (byte) fourth;
                GameCanvas.writeShort(rec, 5, (short) fifth);
                rec[7] = (byte) sixth;
                rec[8] = (byte) (sixth >> 8 & 255);
                rec[9] = (byte) seventh;
                rec[10] = (byte) eighth;
                GameCanvas.writeShort(rec, 11, (short) (ninth / 10));
                rec[13] = (byte) tenth;
                rec[15] = (byte) eleventh;
                rec[17] = 4;
        }

        if (fourth == 1 && (type >= 1 && type <= 6)) {
            rec[16] = 0;
        } else {
            rec[16] = -1;
        }

        if (type == 5 && first != -1) {
            rec[16] = 0;
        }

        if (type == 3
                && (GameCanvas.currentMonth == 2 || GameCanvas.currentMonth == 7)) {
            rec[16] = 2;
        }

        if (type == 3 && rec[15] == 1
                && first < GameCanvas.activeCount) {
            rec[16] = 2;
        }

        rec[18] = (byte) GameCanvas.currentMonth;
        rec[19] = (byte) GameCanvas.levelTimer;

        if (type >= 108 && type <= 119) {
            rec[22] = (byte) prevItemCount;
        }

        storeRecord(rec);

        if ((removedOldest != 0 || itemCount2 == 100)
                && (screenMode == 133
                        || screenMode == 1030)) {
            recomputeView();
        }
    }

    private static boolean isTeamTaken(int player, int team, int kind) {
        for (int idx = 0; idx < itemCount2; idx++) {
            byte[] rec;
            byte recKind = (rec = getPage(idx))[0];
            short id = GameCanvas.readShortAt(rec, 3);
            if (recKind != kind || id != player) {
                continue;
            }
            if (kind == 7 && (rec[15] & 255) < 50) {
                return true;
            }
            int teamId = rec[1] & 255;
            if (team != -1 && (team == -1 || teamId == team)
                    || (rec[15] & 255) <= 0) {
                continue;
            }
            System.out.println(new StringBuffer().append("player ")
                    .append(GameCanvas.getLabelRef(player))
                    .append(" already accepted team ")
                    .append(GameCanvas.getItemName(teamId)).toString());
            return true;
        }

        return false;
    }

    private static void collectCandidates(boolean flag) {
        itemCount3 = 0;
        int count = 0;
        for (int slot = 0; slot < 30; slot++) {
            short id;
            if ((id = GameCanvas.readShortAt(GameCanvas.tileData, (GameCanvas.cheatCode << 6) + (slot << 1))) == -1
                    || (id & '耀') != 0) {
                continue;
            }
            int score = GameCanvas.readShortAt(GameCanvas.scratch, id * 36) & '\uffff';
            int age = GameCanvas.getAge(id);
            if ((score >> 9) + 2000 - GameCanvas.currentYear > 0 || age >= 34) {
                continue;
            }
            playerIds[count++] = id;
            itemCount3++;
        }

        if (itemCount3 != 0 && flag) {
            drawProgress(8, -1, -1, -1, -1);
        }
    }
}
