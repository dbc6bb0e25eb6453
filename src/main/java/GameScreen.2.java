public final class GameScreen extends ScreenBase
{

    public static String statusText3;
    private static String hintText;
    private static int pendingIndex;
    public static boolean confirmPending2;
    public static boolean confirmActive;
    public static boolean canSave;
    public static int confirmStep;
    private static int menuMode2;
    private static int gridRow;
    private static int gridCols;
    private static int gridCells[];
    private static byte gridDefault;
    private static int menuItemKeys[];
    private static int bandCodes[];
    private static int bandCodesExt[];
    private static int endCodes[];
    private static int soundItemKeys[];
    private static int boundCodes[];
    private static int difficultyItemKeys[];
    public static boolean finished3;
    private static int exitCode2;

    private static boolean updateState()
    {
        boolean taken[] = new boolean[25];
        for(int i = 1; i < 11; i++)
        {
            taken[Team.SlotConstantsA.players[i].slot] = true;
        }

        Player player = Team.SlotConstantsA.players[ScreenBase.cursorIndex];
        boolean slotMap[] = Team.buildSlotMap(Team.SlotConstantsA);
        for(int i = 1; i < 11; i++)
        {
            Team.placePlayer(Team.SlotConstantsA.players[i], Team.SlotConstantsA.players[i].slot, slotMap);
        }

        player.advanceY = player.posY + 4;
        if(player.variant == 1)
        {
            player.holdY = (player.posY + 24) / 2 - 24;
        } else
        if(player.variant == 2)
        {
            player.holdY = (player.posY + 24 << 1) / 3 - 24;
        } else
        if(player.variant == 3)
        {
            player.holdY = (player.posY + 24) * 3 / 4 - 24;
        }
        ensureLoaded();
        drawHighlights(true, false, 0, false, 0);
        openResourceStream(ScreenBase.getString(972));
        ScreenBase.mixLooping = false;
        drawCharacters(0, menuMode2 == 0, menuMode2 == 1, false, 53);
        if(menuMode2 != 0 && ScreenBase.cursorIndex != 0)
        {
            boolean cellMap[] = Team.buildSlotMap(Team.SlotConstantsA);
            int cell[] = new int[2];
            for(int slot = 0; slot < taken.length; slot++)
            {
                if(taken[slot])
                {
                    continue;
                }
                Team.slotToCell(cell, slot, cellMap);
                int iY = -(cell[0] << 5) * 140 / 1056 + 25;
                int iX = (cell[1] << 5) * 130 / 672;
                ScreenBase.menuSprite.selectPalette(0);
                int base = ScreenBase.boardOrder[0][ScreenBase.cursorIndex] * 22;
                if((ScreenBase.readInt(ScreenBase.cache, base + 8) & 1 << ScreenBase.mapIconIndex(slot)) != 0)
                    ScreenBase.menuSprite.drawFrame(ScreenBase.graphics, 14, iX + 159, iY + 116, 0);
                else
                    ScreenBase.menuSprite.drawFrame(ScreenBase.graphics, 15, iX + 159, iY + 116, 0);
            }

        }
        drawItemList(0, 11, false);
        canSave = !isStateUnchanged();
        if(canSave)
        {
            statusText3 = ScreenBase.getString(362);
        }
        hintText = ScreenBase.getString(171);
        if(confirmPending2)
        {
            String message = ScreenBase.getString(413);
            showPanel(message, -1, 2, true);
            if(ScreenBase.consumeInput(256))
            {
                confirmPending2 = false;
                if(confirmStep == 0)
                {
                    confirmStep = 0;
                    ScreenBase.cursorIndex = 0;
                    ScreenBase.mixLooping = false;
                    menuMode2 = 0;
                    restoreState(2);
                    return true;
                }
                confirmStep = 1;
            }
            return false;
        }
        if(finished3)
        {
            drawMenu(exitCode2);
            return false;
        }
        if(ScreenBase.consumeInput(256) && player.y == 0)
        {
            menuMode2 = menuMode2 != 1 ? 1 : 0;
            if(menuMode2 == 1)
            {
                if(gridDefault == 1)
                {
                    gridDefault = 0;
                    int entry[] = {
                        ScreenBase.cursorIndex, player.slot
                    };
                    if(gridCols != 0 && gridCells != null)
                    {
                        // shift the stored moves down and put the current one on top
                        int index = gridRow % gridCols;
                        int previous = index - 1;
                        int length = entry.length;
                        do
                        {
                            if(index == 0)
                            {
                                for(int k = 0; k < length; k++)
                                {
                                    gridCells[index + k] = entry[index + k];
                                }

                            } else
                            {
                                for(int k = 0; k < length; k++)
                                {
                                    gridCells[index * length + k] = gridCells[previous * length + k];
                                }

                            }
                            index--;
                            previous--;
                        } while(index >= 0);

                        gridRow++;
                        if(gridRow >= gridCols)
                        {
                            gridRow = gridCols;
                        }
                    }
                }
            }
        }
        switch(menuMode2)
        {
        case 0:
            ScreenBase.cursorIndex = ScreenBase.stepVertical(1, 16, ScreenBase.cursorIndex, 11, true);
            break;

        case 1:
            if(player.slot != -1)
            {
                if(ScreenBase.consumeInput(64) && player.posX > -15)
                {
                    if(player.slot - 1 >= 0)
                    {
                        int rowStart = (player.slot / 5) * 5;
                        for(int target = player.slot - 1; target >= rowStart; target--)
                        {
                            if(!taken[target])
                            {
                                player.slot = target;
                                break;
                            }
                        }

                        gridDefault = 1;
                    }
                } else
                if(ScreenBase.consumeInput(1) && player.posY < 24)
                {
                    if(player.slot + 5 < taken.length)
                    {
                        if(taken[player.slot + 5])
                        {
                            if(!findFreeSlot(player, 5, taken))
                            {
                                if(player.slot + 10 < taken.length)
                                {
                                    if(taken[player.slot + 10])
                                    {
                                        findFreeSlot(player, 10, taken);
                                    } else
                                    {
                                        player.slot += 10;
                                    }
                                }
                            }
                        } else
                        {
                            player.slot += 5;
                        }
                        gridDefault = 1;
                    }
                } else
                if(ScreenBase.consumeInput(4) && player.posX < 15)
                {
                    if(player.slot + 1 < taken.length)
                    {
                        int rowEnd = (player.slot + 5) - player.slot % 5;
                        for(int target = player.slot + 1; target < rowEnd; target++)
                        {
                            if(!taken[target])
                            {
                                player.slot = target;
                                break;
                            }
                        }

                        gridDefault = 1;
                    }
                } else
                if(ScreenBase.consumeInput(16) && player.posY > -24 && player.slot - 5 >= 0)
                {
                    if(taken[player.slot - 5])
                    {
                        if(!findFreeSlot(player, -5, taken))
                        {
                            if(player.slot - 10 >= 0)
                            {
                                if(taken[player.slot - 10])
                                {
                                    findFreeSlot(player, -10, taken);
                                } else
                                {
                                    player.slot -= 10;
                                }
                            }
                        }
                    } else
                    {
                        player.slot -= 5;
                    }
                    gridDefault = 1;
                }
            }
            break;
        }
        if(ScreenBase.consumeInput(4096))
        {
            if(menuMode2 == 1)
            {
                if(gridRow != 0)
                {
                    if(gridRow != 0)
                    {
                        // take back the most recent move
                        int count = gridRow;
                        int last = count - 1;
                        ScreenBase.cursorIndex = gridCells[0];
                        Team.SlotConstantsA.players[ScreenBase.cursorIndex].slot = gridCells[1];
                        for(int k = 2; k < count << 1; k++)
                        {
                            gridCells[k - 2] = gridCells[k];
                        }

                        for(int k = 0; k < 2; k++)
                        {
                            gridCells[(last << 1) + k] = -1;
                        }

                        gridRow--;
                        menuMode2 = 0;
                    }
                } else
                {
                    menuMode2 = 0;
                }
            } else
            {
                if(!canSave)
                {
                    ScreenBase.cursorIndex = 0;
                    menuMode2 = 0;
                    restoreState(2);
                    return true;
                }
                confirmPending2 = true;
                ScreenBase.mixLooping = false;
            }
        } else
        if(canSave && ScreenBase.consumeInput(8192))
        {
            ScreenBase.cursorIndex = 0;
            ScreenBase.mixLooping = false;
            return true;
        }
        return false;
    }

    private static boolean findFreeSlot(Player player, int i, boolean taken[])
    {
        int j = i;
        if(i < 0)
        {
            // absolute value of the step
            j = 1 + (i & 0x7fffffff ^ 0x7fffffff);
        }
        for(int k = 0; k < 4; k++)
        {
            int l = 0;
            if(k % 2 == 1 && player.slot % 5 >= 2 || k % 2 == 0 && player.slot % 5 < 2)
            {
                l = (player.slot + k / 2 + 1 + j) % 5 + (player.slot + i) / 5 * 5;
            } else
            if(k % 2 == 0 && player.slot % 5 >= 2 || k % 2 == 1 && player.slot % 5 < 2)
            {
                l = (player.slot - k / 2 + j - 1) % 5 + (player.slot + i) / 5 * 5;
            }
            if(!taken[l])
            {
                player.slot = l;
                return true;
            }
        }

        return false;
    }

    private static boolean drawOptions(int i)
    {
        ensureLoaded();
        drawHighlights(true, false, 0, false, 0);
        for(int j = 0; j < menuItemKeys.length; j++)
        {
            ScreenBase.drawText(ScreenBase.graphics, ScreenBase.getString(menuItemKeys[j]), 12, 48 + j * 13, 0, 1, ScreenBase.cursorIndex == j ? 1 : 0);
        }

        int k = 3;
        ScreenBase.drawText(ScreenBase.graphics, ScreenBase.getString(0 + Team.teams[0].formation), 170, 48, 0, 2, ScreenBase.cursorIndex == 0 ? 1 : 0);
        String styles[] = {
            ScreenBase.getString(439), ScreenBase.getString(383), ScreenBase.getString(440)
        };
        ScreenBase.drawText(ScreenBase.graphics, (new StringBuffer()).append("").append(styles[Team.SlotConstantsA.styleIndex]).toString(), 170, 61, 0, 2, ScreenBase.cursorIndex == 1 ? 1 : 0);
        ScreenBase.drawText(ScreenBase.graphics, ScreenBase.getString(bandCodes[Team.teams[0].bandIndex]), 170, 74, 0, 2, ScreenBase.cursorIndex == 2 ? 1 : 0);
        ScreenBase.drawText(ScreenBase.graphics, ScreenBase.getString(bandCodesExt[Team.teams[0].bandExtIndex]), 170, 87, 0, 2, ScreenBase.cursorIndex == 3 ? 1 : 0);
        ScreenBase.drawText(ScreenBase.graphics, (new StringBuffer()).append("").append(Team.teams[0].optionEnabled ? ScreenBase.getString(368) : ScreenBase.getString(367)).toString(), 170, 152, 0, 2, ScreenBase.cursorIndex == 8 ? 1 : 0);
        ScreenBase.drawText(ScreenBase.graphics, ScreenBase.cardNames[0][ScreenBase.boardOrder[0][Team.teams[0].firstRolePlayer]], 170, 165, 0, 2, ScreenBase.cursorIndex == 9 ? 1 : 0);
        ScreenBase.drawText(ScreenBase.graphics, ScreenBase.cardNames[0][ScreenBase.boardOrder[0][Team.teams[0].secondRolePlayer]], 170, 178, 0, 2, ScreenBase.cursorIndex == 10 ? 1 : 0);
        ScreenBase.drawText(ScreenBase.graphics, ScreenBase.cardNames[0][ScreenBase.boardOrder[0][Team.teams[0].thirdRolePlayer]], 170, 191, 0, 2, ScreenBase.cursorIndex == 11 ? 1 : 0);
        ScreenBase.drawText(ScreenBase.graphics, ScreenBase.cardNames[0][ScreenBase.boardOrder[0][Team.teams[0].fourthRolePlayer]], 170, 204, 0, 2, ScreenBase.cursorIndex == 12 ? 1 : 0);
        ScreenBase.drawText(ScreenBase.graphics, ScreenBase.getString(endCodes[Team.teams[0].endIndex]), 170, 126, 0, 2, ScreenBase.cursorIndex == 6 ? 1 : 0);
        ScreenBase.drawText(ScreenBase.graphics, ScreenBase.getString(soundItemKeys[Team.teams[0].soundIndex]), 170, 139, 0, 2, ScreenBase.cursorIndex == 7 ? 1 : 0);
        ScreenBase.drawText(ScreenBase.graphics, ScreenBase.getString(boundCodes[Team.teams[0].boundIndex]), 170, 100, 0, 2, ScreenBase.cursorIndex == 4 ? 1 : 0);
        ScreenBase.drawText(ScreenBase.graphics, ScreenBase.getString(difficultyItemKeys[Team.teams[0].difficultyIndex]), 170, 113, 0, 2, ScreenBase.cursorIndex == 5 ? 1 : 0);
        if(ScreenBase.cursorIndex >= 9 && ScreenBase.cursorIndex <= 12)
        {
            int stats[] = new int[8];
            int picked = ScreenBase.cursorIndex != 9 ? ScreenBase.cursorIndex != 10 ? ScreenBase.cursorIndex != 11 ? Team.teams[0].fourthRolePlayer : Team.teams[0].thirdRolePlayer : Team.teams[0].secondRolePlayer : Team.teams[0].firstRolePlayer;
            for(int s = 0; s <= 7; s++)
            {
                stats[s] = ScreenBase.cache[ScreenBase.boardOrder[0][picked] * 22 + ScreenBase.slotOrder[s]];
            }

            int labelKey = -1;
            int rating = -1;
            if(ScreenBase.cursorIndex == 9)
            {
                labelKey = 7;
                rating = Player.rateFirstRole(stats[0], stats[5]);
            } else
            if(ScreenBase.cursorIndex == 10)
            {
                labelKey = 999;
                rating = Player.rateSecondRole(stats[5]);
            } else
            if(ScreenBase.cursorIndex == 11)
            {
                labelKey = 9;
                rating = Player.rateThirdRole(stats[0], stats[5]);
            } else
            if(ScreenBase.cursorIndex == 12)
            {
                labelKey = 832;
                rating = Player.rateFourthRole(stats[7]);
            }
            ScreenBase.drawText(ScreenBase.graphics, ScreenBase.getString(labelKey), 12, 221, 0, 1, 0);
            int color = rating <= 89 ? ((byte) (rating > 79 ? 1 : rating <= 69 ? 0 : 1)) : 3;
            ScreenBase.drawText(ScreenBase.graphics, (new StringBuffer()).append("").append(rating).toString(), 170, 221, 0, 2, color);
        }
        ScreenBase.backdrop.drawRegion(ScreenBase.graphics, 66, 0, 218, 0, 0, 0);
        canSave = !isStateUnchanged();
        if(canSave)
        {
            statusText3 = ScreenBase.getString(362);
        }
        hintText = ScreenBase.getString(171);
        if(confirmActive)
        {
            String message = ScreenBase.getString(413);
            showPanel(message, -1, 2, true);
            if(ScreenBase.consumeInput(256))
            {
                confirmActive = false;
                if(confirmStep == 0)
                {
                    ScreenBase.cursorIndex = 0;
                    confirmStep = 1;
                    restoreState(3);
                    return true;
                }
                confirmStep = 1;
            }
            return false;
        }
        if(ScreenBase.cursorIndex == 0)
        {
            Team.teams[0].updateFormation();
            if(Team.teams[0].formation == 0)
            {
                k = 1;
            } else
            if(Team.teams[0].formation == 4)
            {
                k = 2;
            }
        } else
        if(ScreenBase.cursorIndex == 1)
        {
            Team.teams[0].styleIndex = ScreenBase.stepHorizontal(64, 4, Team.teams[0].styleIndex, 3, true);
            if(Team.teams[0].styleIndex == 0)
            {
                k = 1;
            } else
            if(Team.teams[0].styleIndex == 2)
            {
                k = 2;
            }
        } else
        if(ScreenBase.cursorIndex == 2)
        {
            Team.teams[0].bandIndex = ScreenBase.stepHorizontal(64, 4, Team.teams[0].bandIndex, 4, true);
            if(Team.teams[0].bandIndex == 0)
            {
                k = 1;
            } else
            if(Team.teams[0].bandIndex == 3)
            {
                k = 2;
            }
        } else
        if(ScreenBase.cursorIndex == 3)
        {
            Team.teams[0].bandExtIndex = ScreenBase.stepHorizontal(64, 4, Team.teams[0].bandExtIndex, 7, true);
            if(Team.teams[0].bandExtIndex == 0)
            {
                k = 1;
            } else
            if(Team.teams[0].bandExtIndex == 6)
            {
                k = 2;
            }
        } else
        if(ScreenBase.cursorIndex == 8)
        {
            if(ScreenBase.consumeInput(68))
            {
                Team.teams[0].optionEnabled = !Team.teams[0].optionEnabled;
            }
        } else
        if(ScreenBase.cursorIndex == 9)
        {
            do
            {
                Team.teams[0].firstRolePlayer = ScreenBase.stepHorizontal(64, 4, Team.teams[0].firstRolePlayer, 11, true);
            } while(Team.teams[0].players[Team.teams[0].firstRolePlayer].status == 2);
            if(Team.teams[0].firstRolePlayer == 0)
            {
                k = 1;
            } else
            if(Team.teams[0].firstRolePlayer == 10)
            {
                k = 2;
            }
        } else
        if(ScreenBase.cursorIndex == 10)
        {
            do
            {
                Team.teams[0].secondRolePlayer = ScreenBase.stepHorizontal(64, 4, Team.teams[0].secondRolePlayer, 11, true);
            } while(Team.teams[0].players[Team.teams[0].secondRolePlayer].status == 2);
            if(Team.teams[0].secondRolePlayer == 0)
            {
                k = 1;
            } else
            if(Team.teams[0].secondRolePlayer == 10)
            {
                k = 2;
            }
        } else
        if(ScreenBase.cursorIndex == 11)
        {
            do
            {
                Team.teams[0].thirdRolePlayer = ScreenBase.stepHorizontal(64, 4, Team.teams[0].thirdRolePlayer, 11, true);
            } while(Team.teams[0].players[Team.teams[0].thirdRolePlayer].status == 2);
            if(Team.teams[0].thirdRolePlayer == 0)
            {
                k = 1;
            } else
            if(Team.teams[0].thirdRolePlayer == 10)
            {
                k = 2;
            }
        } else
        if(ScreenBase.cursorIndex == 12)
        {
            Team.teams[0].fourthRolePlayer = ScreenBase.stepHorizontal(64, 4, Team.teams[0].fourthRolePlayer, 11, true);
            if(Team.teams[0].fourthRolePlayer == 0)
            {
                k = 1;
            } else
            if(Team.teams[0].fourthRolePlayer == 10)
            {
                k = 2;
            }
        } else
        if(ScreenBase.cursorIndex == 6)
        {
            Team.teams[0].endIndex = ScreenBase.stepHorizontal(64, 4, Team.teams[0].endIndex, 3, true);
            if(Team.teams[0].endIndex == 0)
            {
                k = 1;
            } else
            if(Team.teams[0].endIndex == 2)
            {
                k = 2;
            }
        } else
        if(ScreenBase.cursorIndex == 7)
        {
            Team.teams[0].soundIndex = ScreenBase.stepHorizontal(64, 4, Team.teams[0].soundIndex, 3, true);
            if(Team.teams[0].soundIndex == 0)
            {
                k = 1;
            } else
            if(Team.teams[0].soundIndex == 2)
            {
                k = 2;
            }
        } else
        if(ScreenBase.cursorIndex == 4)
        {
            Team.teams[0].boundIndex = ScreenBase.stepHorizontal(64, 4, Team.teams[0].boundIndex, 3, true);
            if(Team.teams[0].boundIndex == 0)
            {
                k = 1;
            } else
            if(Team.teams[0].boundIndex == 2)
            {
                k = 2;
            }
        } else
        if(ScreenBase.cursorIndex == 5)
        {
            Team.teams[0].difficultyIndex = ScreenBase.stepHorizontal(64, 4, Team.teams[0].difficultyIndex, 2, true);
            if(Team.teams[0].difficultyIndex == 0)
            {
                k = 1;
            } else
            if(Team.teams[0].difficultyIndex == 1)
            {
                k = 2;
            }
        }
        drawTileRange(170, 48 + ScreenBase.cursorIndex * 13, 60, k);
        if(ScreenBase.consumeInput(4096))
        {
            if(!canSave)
            {
                ScreenBase.cursorIndex = 0;
                restoreState(3);
                return true;
            }
            confirmActive = true;
        } else
        if(canSave && ScreenBase.consumeInput(8192))
        {
            ScreenBase.cursorIndex = 0;
            return true;
        }
        ScreenBase.cursorIndex = ScreenBase.stepVertical(1, 16, ScreenBase.cursorIndex, 13, true);
        openResourceStream(ScreenBase.getString(973));
        return false;
    }
}
