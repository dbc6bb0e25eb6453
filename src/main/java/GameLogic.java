public final class GameLogic extends GameCanvas
{

    private static void buildFilteredList()
    {
        int count = 0;
        for(int id = 0; id < GameCanvas.playerCount - 40; id++)
        {
            int team;
            String name;
            if((team = GameCanvas.playerTeam(id)) == GameCanvas.userTeam || (GameCanvas.playerStat(id, 16) == -2) || (name = GameCanvas.playerName(id)) == null)
            {
                continue;
            }
            String upperName = name.toUpperCase();
            int age = GameCanvas.playerAge(id);
            int positions = GameCanvas.playerPositions(id);
            int kind = GameCanvas.playerFlags(id) & 0xf;
            int value = GameCanvas.scaleValue(GameCanvas.playerValue(id));
            if((filterValues[0].length() <= 0 || upperName.indexOf(filterValues[0]) != -1) &&
            ((choice1 != 0 || levelMin + 15 <= age) && (choice1 != 1 || levelMin + 15 >= age) && (choice1 != 2 || age >= levelMin + 15 && age <= codeLength + 15)) && (((1 << choice4 - 1 & positions) != 0 || choice4 == 0) && ((choice5 != 0 || filterValues[6].length() <= 0 || Integer.parseInt(filterValues[6]) <= value) && (choice5 != 1 || filterValues[6].length() <= 0 || Integer.parseInt(filterValues[6]) >= value) && (choice5 != 2 || filterValues[6].length() <= 0 || Integer.parseInt(filterValues[6]) <= value && Integer.parseInt(filterValues[7]) >= value))))
            {
                int rating = pickProfile(id);
                // Filter value 3 only lets players without a team (255) through
                if((choice9 != 0 || filterValues[10].length() <= 0 || Integer.parseInt(filterValues[10]) <= rating) && (choice9 != 1 || filterValues[10].length() <= 0 || Integer.parseInt(filterValues[10]) >= rating) && (choice9 != 2 || filterValues[10].length() <= 0 || Integer.parseInt(filterValues[10]) <= rating && Integer.parseInt(filterValues[11]) >= rating) && (elementFilter == 4 || elementFilter == 3 || (kind & elementFilter) != 0 || elementFilter == kind) && (elementFilter != 3 || team == 255))
                {
                    playerIds[count] = id;
                    count++;
                    if(count >= 4400)
                    {
                        break;
                    }
                }
            }
        }

        itemCount3 = count;
        cursor3 = 0;
    }

    static void collectFreeItems(int teamId)
    {
        int count = 0;
        for(int slot = 0; slot < 30; slot++)
        {
            int id;
            if((id = GameCanvas.squadPlayer(teamId, slot)) != -1 && (id & 0x8000) == 0)
            {
                playerIds[count] = id;
                count++;
                if(count >= 4400)
                {
                    break;
                }
            }
        }

        itemCount3 = count;
        cursor3 = 0;
    }

    // Sorting again by the key used last time reverses the list, unless keepDirection is set
    private static void sortByKey(int key, boolean keepDirection)
    {
        cursor3 = 0;
        listOffset = 0;
        int sorted[] = new int[itemCount3];
        for(int l = 0; l < itemCount3; l++)
        {
            sorted[l] = -1;
        }

        int count = 0;
        comparisonCount = 0;
        if(seenFlags[key] && !keepDirection)
        {
            for(int j1 = 0; j1 < itemCount3; j1++)
            {
                sorted[j1] = playerIds[(itemCount3 - 1) - j1];
            }

        } else
        {
            for(int n = 0; n < itemCount3; n++)
            {
                int id = playerIds[n];
                int pos;
                for(pos = 0; pos < itemCount3;)
                {
                    if(sorted[pos] != -1 && sorted[pos + 1] != -1)
                    {
                        if(!compareByKey(id, sorted[pos], key))
                        {
                            int tail[] = new int[count - pos];
                            System.arraycopy(sorted, pos, tail, 0, count - pos);
                            sorted[pos] = id;
                            System.arraycopy(tail, 0, sorted, pos + 1, count - pos);
                            count++;
                            break;
                        }
                        pos++;
                        continue;
                    }
                    if(sorted[pos] != -1 && sorted[pos + 1] == -1)
                    {
                        if(compareByKey(id, sorted[pos], key))
                        {
                            sorted[pos + 1] = id;
                        } else
                        {
                            int previous = sorted[pos];
                            sorted[pos] = id;
                            sorted[pos + 1] = previous;
                        }
                        count++;
                        break;
                    }
                    sorted[pos] = id;
                    count++;
                    break;
                }

            }

        }
        System.arraycopy(sorted, 0, playerIds, 0, itemCount3);
        if(!keepDirection)
        {
            for(int i = 0; i < 6; i++)
            {
                if(i == key)
                {
                    seenFlags[i] = true;
                } else
                {
                    seenFlags[i] = false;
                }
            }

        }
    }

    private static boolean compareByKey(int first, int second, int key)
    {
        comparisonCount++;
        if(key == 0)
        {
            if(GameCanvas.playerName(first).compareTo(GameCanvas.playerName(second)) >= 0)
            {
                return true;
            } else
            {
                return false;
            }
        }
        if(key == 1)
        {
            if(GameCanvas.playerAge(first) < GameCanvas.playerAge(second))
            {
                return true;
            } else
            {
                return false;
            }
        }
        if(key == 2)
        {
            if(prepareCardChoices(GameCanvas.playerPositions(first)) < prepareCardChoices(GameCanvas.playerPositions(second)))
            {
                return true;
            } else
            {
                return false;
            }
        }
        if(key == 3)
        {
            if(pickProfile(first) < pickProfile(second))
            {
                return true;
            } else
            {
                return false;
            }
        }
        if(key == 4)
        {
            if(GameCanvas.playerValue(first) < GameCanvas.playerValue(second))
            {
                return true;
            } else
            {
                return false;
            }
        } else
        {
            return false;
        }
    }

    private static void drawItemPage2()
    {
        int top = 60;
        int pageCount = (GameCanvas.offerCount - 1) / 6 + 1;
        int labelWidth = GameCanvas.textWidth(GameCanvas.getText(611), 0);
        int prefixWidth = GameCanvas.textWidth(GameCanvas.getText(506) + " ", 0);
        GameCanvas.drawText(GameCanvas.graphics, GameCanvas.getText(950), 15, top, 0, 1, 1);
        GameCanvas.drawText(GameCanvas.graphics, GameCanvas.getText(76), 110, top, 0, 1, 1);
        if(GameCanvas.textWidth(GameCanvas.getText(507), 0) + prefixWidth > labelWidth + 219 - 88)
        {
            GameCanvas.drawTextInBox(GameCanvas.getText(507), 88 + prefixWidth, top + (GameCanvas.fontHeights[0] - GameCanvas.fontAscents[0] >> 1), labelWidth + 219 - 88 - prefixWidth, 0, 0, false, 0);
        } else
        {
            GameCanvas.drawText(GameCanvas.graphics, GameCanvas.getText(507), labelWidth + 219, top, 0, 4, 1);
        }
        String s = "";
        if(GameCanvas.offerCount == 0)
        {
            s = GameCanvas.getText(508);
            showPanel(s, -1, 1, true);
            if(GameCanvas.isKeyPressed(256))
            {
                isInSpecialList(pendingScreen);
                selectedOption = 1;
            }
            return;
        }
        for(int i = 0; i < 6 && listOffset * 6 + i < GameCanvas.offerCount; i++)
        {
            int flagBit = (GameCanvas.offerField(listOffset * 6 + i, 0) & 0x8000) >> 15;
            boolean flagged = flagBit == 1;
            int playerId = GameCanvas.offerField(listOffset * 6 + i, 0) & 0x7fff;
            int fromTeam = GameCanvas.offerField(listOffset * 6 + i, 2) & 0xff;
            int toTeam = GameCanvas.offerField(listOffset * 6 + i, 3) & 0xff;
            int price = GameCanvas.offerField(listOffset * 6 + i, 4) & 0xffff;
            String name = GameCanvas.playerName(playerId);
            if(name.length() > 9)
            {
                name = name.substring(0, 9) + ".";
            }
            GameCanvas.drawText(GameCanvas.graphics, name, 15, top + 20 + i * 30, 0, 1, 0);
            GameCanvas.drawText(GameCanvas.graphics, fromTeam >= 254 ? GameCanvas.getText(408) : GameCanvas.teamLabel(fromTeam, 0), 110, top + 20 + i * 30, 0, 1, 0);
            GameCanvas.drawText(GameCanvas.graphics, GameCanvas.teamLabel(toTeam, 0), 110, top + 20 + i * 30 + 15, 0, 1, 0);
            if(flagged)
            {
                GameCanvas.drawText(GameCanvas.graphics, GameCanvas.getText(407), 224, top + 20 + i * 30, 0, 4, 0);
            } else
            {
                GameCanvas.drawText(GameCanvas.graphics, "" + GameCanvas.formatAmount(GameCanvas.convertAmount((price * GameCanvas.currencyRates[GameCanvas.currencyIndex] * 10) / GameCanvas.currencyRates[0])), 224, top + 20 + i * 30, 0, 4, 0);
            }
            GameCanvas.rowSprite.drawFrame(GameCanvas.graphics, 45, 88, top + 20 + i * 30, 0, 0, 0);
        }

        if(pageCount > 1)
        {
            GameCanvas.drawText(GameCanvas.graphics, listOffset + 1 + "/" + pageCount, 195, 18, 0, 1, 1);
            listOffset = GameCanvas.handlePaging(64, 4, listOffset, pageCount, true);
            drawPageArrows(202, 17, 31);
            s = GameCanvas.getText(984);
            openResourceStream(s);
        }
        if(GameCanvas.isKeyPressed(4096))
        {
            isInSpecialList(1037);
            selectedOption = 1;
        }
    }

    private static void drawSelectionList()
    {
        String s = "";
        int top = 60;
        GameCanvas.drawText(GameCanvas.graphics, GameCanvas.getText(23), 13, top, 0, 1, 1);
        GameCanvas.drawText(GameCanvas.graphics, GameCanvas.getText(111), 105, top, 0, 1, 1);
        if(itemCount3 == 0)
        {
            s = GameCanvas.getText(510);
            showPanel(s, -1, 1, true);
            if(GameCanvas.isKeyPressed(256))
            {
                isInSpecialList(pendingScreen);
            }
            return;
        }
        int pageCount = itemCount3 / 7;
        if(itemCount3 % 7 != 0)
        {
            pageCount++;
        }
        if(pageCount > 1)
        {
            GameCanvas.drawText(GameCanvas.graphics, listOffset + 1 + "/" + pageCount, 195, 18, 0, 1, 1);
            drawPageArrows(202, 17, 31);
        }
        boolean selectedMarked = (playerIds[GameCanvas.selectedIndex] >> 31 & 1) == 1;
        headerText = GameCanvas.getText(171);
        statusText = "";
        if((GameCanvas.playerFlags(playerIds[GameCanvas.selectedIndex] & 0xffff) & 0x70) >> 4 == 2 || !selectedMarked && (GameCanvas.playerFlags(playerIds[GameCanvas.selectedIndex] & 0xffff) & 0x70) >> 4 == 3 && GameCanvas.playerTeam(playerIds[GameCanvas.selectedIndex]) != GameCanvas.userTeam)
        {
            statusText = GameCanvas.getText(169);
        }
        for(int i = 0; i < 7 && listOffset * 7 + i < itemCount3; i++)
        {
            int id = playerIds[listOffset * 7 + i] & 0xffff;
            boolean marked = (playerIds[listOffset * 7 + i] >> 31 & 1) == 1;
            GameCanvas.drawText(GameCanvas.graphics, GameCanvas.playerName(id), 13, (top + 20) + i * 20, 0, 1, GameCanvas.selectedIndex == listOffset * 7 + i ? 1 : 0);
            int flags = GameCanvas.playerFlags(id);
            int kind = (flags & 0x70) >> 4;
            boolean highlighted = (flags & 0x80) != 0;
            s = "";
            switch(kind)
            {
            case 1: // '\001'
                s = GameCanvas.getText(511);
                break;

            case 2: // '\002'
                s = GameCanvas.getText(512);
                break;

            case 3: // '\003'
                if(!marked)
                {
                    s = GameCanvas.getText(513);
                    break;
                }
                s = GameCanvas.getText(995);
                break;

            case 4: // '\004'
                s = GameCanvas.getText(514);
                break;
            }
            if((flags & 4) != 0 || (flags & 8) != 0)
            {
                s = GameCanvas.getText(514);
            }
            GameCanvas.drawText(GameCanvas.graphics, s, 105, (top + 20) + i * 20, 0, 1, GameCanvas.selectedIndex == listOffset * 7 + i ? 1 : 0);
            GameCanvas.graphics.setClip(210, (top + 20) + i * 20, 12, 12);
            GameCanvas.graphics.drawImage(GameCanvas.iconImage, 210, (top + 20) + i * 20 - 12 * (!highlighted ? 9 : 8), 20);
        }

        GameCanvas.graphics.setClip(0, 0, 240, 304);
        openResourceStream(GameCanvas.getText(983));
        if(GameCanvas.isKeyPressed(64))
        {
            listOffset = (listOffset + pageCount - 1) % pageCount;
            GameCanvas.selectedIndex = listOffset * 7;
        } else
        if(GameCanvas.isKeyPressed(4))
        {
            listOffset = (listOffset + 1) % pageCount;
            GameCanvas.selectedIndex = listOffset * 7;
        } else
        if(GameCanvas.isKeyPressed(1))
        {
            GameCanvas.selectedIndex = (GameCanvas.selectedIndex + itemCount3 - 1) % itemCount3;
            listOffset = GameCanvas.selectedIndex / 7;
        } else
        if(GameCanvas.isKeyPressed(16))
        {
            GameCanvas.selectedIndex = (GameCanvas.selectedIndex + 1) % itemCount3;
            listOffset = GameCanvas.selectedIndex / 7;
        }
        if(GameCanvas.isKeyPressed(8448))
        {
            selectedPlayerId = playerIds[GameCanvas.selectedIndex] & 0xffff;
            System.out.println(GameCanvas.playerName(selectedPlayerId));
            for(int j = 0; j < itemCount2; j++)
            {
                byte record[];
                if((record = getRecord(j))[0] > 0 && record[0] <= 6 && ((record[1] & 0xff) == GameCanvas.userTeam || (record[2] & 0xff) == GameCanvas.userTeam))
                {
                    short recordPlayer;
                    if((recordPlayer = GameCanvas.readShort(record, 3)) == selectedPlayerId)
                    {
                        if((GameCanvas.playerFlags(recordPlayer) & 0x70) >> 4 == 2)
                        {
                            isInSpecialList(1048598);
                            return;
                        }
                        if((GameCanvas.playerFlags(recordPlayer) & 0x70) >> 4 == 3 && GameCanvas.playerTeam(recordPlayer) != GameCanvas.userTeam)
                        {
                            if(GameCanvas.playerTeam(selectedPlayerId) >= 255)
                            {
                                actionType = 6;
                                isInSpecialList(1048584);
                            } else
                            {
                                actionType = 6;
                                isInSpecialList(1048583);
                            }
                            return;
                        }
                    }
                }
            }

        }
    }

    private static boolean containsItem(int playerId)
    {
        boolean found = false;
        for(int i1 = 0; i1 < itemCount2; i1++)
        {
            byte record[];
            byte kind;
            if((kind = (record = getRecord(i1))[0]) > 0 && kind <= 6 && record[20] != 2)
            {
                short recordPlayer;
                if((recordPlayer = GameCanvas.readShort(record, 3)) == playerId)
                {
                    found = true;
                    break;
                }
            }
        }

        return found;
    }

    private static void drawDetailScreen()
    {
        int width = 240;
        int headerTop = 45;
        int nameY = headerTop + 3;
        int y = nameY;
        GameCanvas.drawText(GameCanvas.graphics, GameCanvas.playerName(selectedPlayerId), width / 2, y, 0, 2, 1);
        y += 27;
        GameCanvas.drawText(GameCanvas.graphics, GameCanvas.getText(515), 15, y, 0, 1, 0);
        int team = GameCanvas.playerTeam(selectedPlayerId);
        GameCanvas.drawText(GameCanvas.graphics, team < 254 ? GameCanvas.teamName(team) : GameCanvas.getText(688), 180, y, 0, 2, 1);
        y += 15;
        int birthDate = GameCanvas.playerBirthDate(selectedPlayerId);
        GameCanvas.drawText(GameCanvas.graphics, GameCanvas.getText(336), 15, y, 0, 1, 0);
        GameCanvas.drawText(GameCanvas.graphics, decodeBitTree(birthDate, 1960), 180, y, 0, 2, 1);
        y += 15;
        int age = GameCanvas.playerAge(selectedPlayerId);
        GameCanvas.drawText(GameCanvas.graphics, GameCanvas.getText(403), 15, y, 0, 1, 0);
        GameCanvas.drawText(GameCanvas.graphics, "" + age, 180, y, 0, 2, 1);
        y += 15;
        int positions = GameCanvas.playerPositions(selectedPlayerId);
        GameCanvas.drawText(GameCanvas.graphics, GameCanvas.getText(397), 15, y, 0, 1, 0);
        GameCanvas.drawText(GameCanvas.graphics, describeFlags(positions), 180, y, 0, 2, 1);
        y += 15;
        int yearlyWage = 0;
        int wage = 0;
        if(team >= 254)
        {
            wage = 0;
        } else
        {
            wage = GameCanvas.playerWage(selectedPlayerId);
            yearlyWage = wage * 12;
        }
        GameCanvas.drawText(GameCanvas.graphics, GameCanvas.getText(516), 15, y, 0, 1, 0);
        GameCanvas.drawText(GameCanvas.graphics, GameCanvas.formatMoney(yearlyWage), 180, y, 0, 2, 1);
        y += 15;
        int contractEnd = GameCanvas.playerContractEnd(selectedPlayerId);
        GameCanvas.drawText(GameCanvas.graphics, GameCanvas.getText(517), 15, y, 0, 1, 0);
        GameCanvas.drawText(GameCanvas.graphics, contractEnd != -1 ? "" + decodeBitTree(contractEnd, 2000) : "--/--/----", 180, y, 0, 2, 1);
        y += 15;
        int value = GameCanvas.playerValue(selectedPlayerId);
        GameCanvas.drawText(GameCanvas.graphics, GameCanvas.getText(411), 15, y, 0, 1, 0);
        GameCanvas.drawText(GameCanvas.graphics, GameCanvas.formatMoney(value), 180, y, 0, 2, 1);
        y += 15;
        String s = "";
        detailActionAllowed = true;
        int flags;
        if(((flags = GameCanvas.playerFlags(selectedPlayerId)) & 1) != 0 && (flags & 2) != 0)
        {
            if(GameCanvas.frameCount % 20 < 10)
            {
                s += GameCanvas.getText(407);
            } else
            {
                s += GameCanvas.getText(406);
            }
        } else
        if((flags & 2) != 0)
        {
            s += GameCanvas.getText(407);
        } else
        if((flags & 1) != 0)
        {
            s += GameCanvas.getText(406);
        }
        if((flags & 8) != 0)
        {
            s = GameCanvas.getText(410);
            detailActionAllowed = false;
        } else
        if((flags & 4) != 0 || team == (GameCanvas.userTeam & 0xff))
        {
            detailActionAllowed = false;
            s = GameCanvas.getText(409);
        }
        if(s == "")
        {
            s = GameCanvas.getText(383);
        }
        if(GameCanvas.playerTeam(selectedPlayerId) >= 254)
        {
            s = GameCanvas.getText(408);
        }
        GameCanvas.drawText(GameCanvas.graphics, GameCanvas.getText(503), 15, y, 0, 1, 0);
        GameCanvas.drawText(GameCanvas.graphics, s, 180, y, 0, 2, 1);
        if(!detailActionAllowed)
        {
            GameCanvas.drawBoxedText(GameCanvas.getText(518), 120, 225, 11, 0, 2, 3, -1);
        }
        GameCanvas.buttonSprite.drawFrame(GameCanvas.graphics, 113, 120, 200, 0, 0, 0);
        GameCanvas.drawText(GameCanvas.graphics, GameCanvas.getText(170), 120, 206, 0, 2, !(GameCanvas.frameCount % 9 < 5) ? 1 : 3);
        openResourceStream(GameCanvas.getText(315));
        if(mode == 129)
        {
            boolean handled = false;
            if(confirmPending2)
            {
                String s1 = GameCanvas.getText(425);
                showPanel(s1, -1, 2, true);
                if(GameCanvas.isKeyPressed(8448))
                {
                    if(confirmStep == 0)
                    {
                        int currentWage = GameCanvas.playerWage(selectedPlayerId);
                        GameCanvas.transferPlayer(selectedPlayerId, 255, GameCanvas.userTeam, 1, 0, currentWage, 1);
                        System.arraycopy(playerIds, cursorPos2 + 1, playerIds, cursorPos2, (itemCount3 - cursorPos2) - 1);
                        itemCount3--;
                        GameCanvas.selectedIndex = 0;
                        cursor3 = 0;
                        if(selectedOption > 0)
                        {
                            selectedOption--;
                        }
                        GameCanvas.scrollOffset = 0;
                        clipMode = 0;
                        GameCanvas.selectedIndex--;
                        GameCanvas.rosterIndex--;
                        GameCanvas.rosterTop--;
                        if(itemCount3 > 0)
                        {
                            isInSpecialList(pendingScreen);
                        } else
                        {
                            GameCanvas.selectedIndex = 0;
                            cursor3 = 0;
                            busy4 = false;
                            selectedOption = 0;
                            GameCanvas.scrollOffset = 0;
                            GameCanvas.resetListState();
                            loadGlyphs();
                        }
                    }
                    confirmStep = 1;
                    confirmPending2 = false;
                    GameCanvas.dataChanged = true;
                }
                handled = true;
            }
            if(!handled)
            {
                if(GameCanvas.isKeyPressed(8448) && detailActionAllowed)
                {
                    confirmPending2 = true;
                } else
                if(GameCanvas.isKeyPressed(4096))
                {
                    clipMode = 0;
                    listOffset = 0;
                    cursor3 = 0;
                    isInSpecialList(pendingScreen);
                }
            }
        } else
        {
            if(GameCanvas.playerTeam(selectedPlayerId) >= 254)
            {
                if(confirmPending2)
                {
                    String s2 = GameCanvas.getText(519);
                    showPanel(s2, -1, 1, true);
                    if(GameCanvas.isKeyPressed(256))
                    {
                        confirmPending2 = false;
                    }
                    return;
                }
                if(GameCanvas.isKeyPressed(8448) && detailActionAllowed)
                {
                    if(GameCanvas.gamePhase != 0 && GameCanvas.gamePhase != 1 && GameCanvas.gamePhase != 6)
                    {
                        confirmPending2 = true;
                    } else
                    if(isAssignable(GameCanvas.userTeam, selectedPlayerId))
                    {
                        if(actionType != 7)
                        {
                            actionType = 5;
                        }
                        isInSpecialList(1048585);
                    } else
                    {
                        isInSpecialList(1048584);
                    }
                } else
                if(GameCanvas.isKeyPressed(4096))
                {
                    listOffset = 0;
                    cursor3 = 0;
                    isInSpecialList(pendingScreen);
                }
                return;
            }
            if(confirmPending2)
            {
                String s3 = GameCanvas.getText(519);
                showPanel(s3, -1, 1, true);
                if(GameCanvas.isKeyPressed(256))
                {
                    confirmPending2 = false;
                }
                return;
            }
            if(confirmActive)
            {
                String s4 = GameCanvas.getText(520);
                showPanel(s4, -1, 1, true);
                if(GameCanvas.isKeyPressed(8448))
                {
                    if(confirmStep == 0)
                    {
                        isInSpecialList(pendingScreen);
                    } else
                    {
                        confirmActive = false;
                    }
                }
            } else
            if(confirmRestartOpen)
            {
                String s5 = GameCanvas.getText(638);
                showPanel(s5, -1, 1, true);
                if(GameCanvas.isKeyPressed(8448))
                {
                    confirmRestartOpen = false;
                }
                return;
            }
            if(GameCanvas.isKeyPressed(8448) && detailActionAllowed)
            {
                // Count the occupied squad slots of the user's team
                int filled = 0;
                for(int slot = 0; slot < 30; slot++)
                {
                    if(GameCanvas.readShort(GameCanvas.teamData, (GameCanvas.userTeam << 6) + (slot << 1)) != -1)
                    {
                        filled++;
                    }
                }

                if(filled >= 28)
                {
                    confirmRestartOpen = true;
                } else
                if(GameCanvas.gamePhase != 0 && GameCanvas.gamePhase != 1 && GameCanvas.gamePhase != 6)
                {
                    confirmPending2 = true;
                } else
                if(isAssignable(GameCanvas.userTeam, selectedPlayerId))
                {
                    isInSpecialList(1048585);
                } else
                {
                    isInSpecialList(1048583);
                }
            } else
            if(GameCanvas.isKeyPressed(4096))
            {
                if(pendingScreen != 1048586)
                {
                    listOffset = 0;
                    cursor3 = 0;
                }
                isInSpecialList(pendingScreen);
                if(pendingScreen == 133)
                {
                    confirmActive = true;
                }
            }
        }
    }

    // Packed date: day in bits 0-4, month in bits 5-8, years after baseYear in bits 9-15
    private static String decodeBitTree(int packed, int baseYear)
    {
        return GameCanvas.formatDate("" + (packed >> 5 & 0xf), "" + (packed & 0x1f), "" + ((packed >> 9 & 0x7f) + baseYear));
    }

    public static int mode;
    static int pendingScreen;
    static int selectedOption;
    public static String statusText;
    private static String headerText;
    private static int pendingIndex;
    private static boolean busy4;
    public static boolean confirmPending2;
    public static boolean confirmActive;
    public static boolean confirmRestartOpen;
    public static int confirmStep;
    private static int clipMode;
    private static int cursorPos2;
    private static int actionType;
    static String filterValues[];
    private static int choice1;
    private static int levelMin;
    private static int choice4;
    private static int elementFilter;
    private static int choice5;
    private static int choice9;
    private static int codeLength;
    private static boolean seenFlags[];
    private static int comparisonCount;
    static int playerIds[];
    static int itemCount3;
    static int cursor3;
    private static int listOffset;
    private static int selectedPlayerId;
    private static boolean detailActionAllowed;
    public static int itemCount2;

}
