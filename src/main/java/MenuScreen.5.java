public final class MenuScreen extends GameCanvas
{
  private static boolean busy3;
  private static int tickValue;
  public static int pageIndex;
  private static boolean busy4;
  private static boolean dirty2;
  private static boolean introActive;
  public static boolean pending;
  private static String statusText2;
  public static int cursorX;
  public static int cursorY;
  public static int bonus;
  public static int chainCount;
  public static int notLossRun;
  private static int countdown2;
  private static int sourceTeam;
  private static int actionKind;
  private static int bestX;
  private static int bestY;
  private static int sequenceCodes[];
  private static short candidateIds[];
  private static int candidateCount;
  private static int cursorA;
  private static int rowTable[];
  static int playerIds[];
  static int itemCount;
  private static boolean flagB;
  public static int itemCount2;
  public static int focusIndex;
  private static int bandRanges[][];
  private static int bandLimits[];
  private static byte bufferBytes[];
  static int scoreA;
  static int scoreB;
  static byte scoreC2;
  public static int baseX;
  public static int baseY;

  // Runs one step of the end-of-turn processing per call; pageIndex selects the step.
  private static void drawMainScreen()
  {
    try{

    switch(pageIndex++)
    {
    case 0:

      if(!introActive)
        GameCanvas.updateUnits(levelTimer);

      if(autoSave == false)
      {
        if(!introActive )
        {
          if(currentMonth != 0 || levelTimer != 0) GameCanvas.processRound(levelTimer);
        }
      }

      break;

    case 2:

      if(!introActive)
        GameCanvas.adjustLevels(canAct);

      break;

    case 4:

      if( !canAct ||  introActive  ) break;

      if( effectStep==-1 ) ;
      queueEventEx( 110 ,effectStep ,cursorX ,cursorY ,-1 ,-1 ,-1 ,notLossRun ,-1 ,stage ,bonus );
      if(  musicVolume>0 && rowBufA[musicVolume]==0 && rowBufA[musicVolume-1]!=0 && stage==1 )
        queueRecordEx( 50 ,613 ,effectStep ,-1 ,-1 ,-1 ,-1 ,-1 ,-1 ,-1 ,-1 ,-1 );

      if( (chainCount%5)==0 && chainCount!=0 && difficulty3==1 )
        queueRecordEx( 54 ,617 ,effectStep ,-1 ,-1 ,-1 ,-1 ,-1 ,chainCount ,-1 ,-1 ,-1 );

      break;

    case 6:

      if( cardPageTotals[0] < 16 )
      {
        GameCanvas.spriteAlpha = 4;
        GameCanvas.hasPendingMove = true;
        loadMusic(-1);
        isInSpecialList(71);

        break;
      }

      if(dirty)
      {
        if( currentMonth==0 )
          if( levelTimer==2 && ( currentYear-2009==49 || currentYear-(1947+countdown2)==70 ) )
            queueRecordEx( 16 ,-1 ,-1 ,-1 ,-1 ,-1 ,-1 ,-1 ,-1 ,-1 ,-1 ,-1 );

        if( currentMonth==10 )
        {
          if( levelTimer==0 );
          else if( levelTimer==2 )
          {
            cameraOffsetY = 16;
            refreshPile(2);

            if( !introActive ) for(int iii=0;iii<3;iii++)
            if( effectColors[iii]==1 )
              queueRecordEx( 55+iii ,618+iii ,-1 ,-1 ,-1 ,rankings[iii][0][1] ,-1 ,-1 ,-1 ,-1 ,2 ,-1 );

            if( !introActive )
              queueRecordEx( 27 ,rankings[0][0][1] ,rankings[0][1][1] ,rankings[0][2][1] ,rankings[0][0][0] ,rankings[0][1][0] ,rankings[0][2][0] ,2 ,-1 ,-1 ,-1 ,-1 );

            if( !introActive )
              queueRecordEx( 28 ,rankings[1][0][1] ,rankings[1][1][1] ,rankings[1][2][1] ,rankings[1][0][0] ,rankings[1][1][0] ,rankings[1][2][0] ,2 ,-1 ,-1 ,-1 ,-1 );

            if( !introActive )
              queueRecordEx( 29 ,rankings[2][0][1] ,rankings[2][1][1] ,rankings[2][2][1] ,rankings[2][0][0] ,rankings[2][1][0] ,rankings[2][2][0] ,2 ,-1 ,-1 ,-1 ,-1 );
          }
          else if( levelTimer==5 );
          else if( levelTimer==7 )
          {
            cameraOffsetY = 32;
            refreshPile(3);

            if( !introActive ) for(int iii=0;iii<3;iii++)
            if( effectColors[iii]==1 )
              queueRecordEx( 55+iii ,618+iii ,-1 ,-1 ,-1 ,rankings[iii][0][1] ,-1 ,-1 ,-1 ,-1 ,3 ,-1 );

            if( !introActive )
              queueRecordEx( 27 ,rankings[0][0][1] ,rankings[0][1][1] ,rankings[0][2][1] ,rankings[0][0][0] ,rankings[0][1][0] ,rankings[0][2][0] ,3 ,-1 ,-1 ,-1 ,-1 );

            if( !introActive )
              queueRecordEx( 28 ,rankings[1][0][1] ,rankings[1][1][1] ,rankings[1][2][1] ,rankings[1][0][0] ,rankings[1][1][0] ,rankings[1][2][0] ,3 ,-1 ,-1 ,-1 ,-1 );

            if( !introActive )
              queueRecordEx( 29 ,rankings[2][0][1] ,rankings[2][1][1] ,rankings[2][2][1] ,rankings[2][0][0] ,rankings[2][1][0] ,rankings[2][2][0] ,3 ,-1 ,-1 ,-1 ,-1 );

            if( (effectFlags[2]<5 && effectFlags[1]<5) || !allowHints ) break;

            for(int iii=0;iii<cardPageTotals[0];iii++)
            {
              int j = getPageSlot(cheatCode ,currentOrder[0][iii]);
              int owner = getValueOwner(j);
              int attr = ((scratch[j * 36 + 12 + 1] << 8) & 0xffff) | (scratch[j * 36 + 12] & 0xff);

              if( matchesPattern(attr,owner) && (scratch[j * 36 + 12 + 1] & 4) == 0 )
              {
                scratch[j * 36 + 12 + 1] |= 4;
                drawProgress(30 ,j ,-1 ,-1 ,-1);
                break;
              }
            }
          }
        }
        else if( currentMonth==11 )
          if( levelTimer==0 )
          {
            cameraOffsetY = cardCount;
            refreshPile(1);

            if( !introActive ) for(int iii=0;iii<3;iii++)
            if( effectColors[iii]==1 )
              queueRecordEx( 55+iii ,618+iii ,-1 ,-1 ,-1 ,rankings[iii][0][1] ,-1 ,-1 ,-1 ,-1 ,1 ,-1 );

            if( !introActive )
              queueRecordEx( 27 ,rankings[0][0][1] ,rankings[0][1][1] ,rankings[0][2][1] ,rankings[0][0][0] ,rankings[0][1][0] ,rankings[0][2][0] ,1 ,-1 ,-1 ,-1 ,-1 );

            if( !introActive )
              queueRecordEx( 28 ,rankings[1][0][1] ,rankings[1][1][1] ,rankings[1][2][1] ,rankings[1][0][0] ,rankings[1][1][0] ,rankings[1][2][0] ,1 ,-1 ,-1 ,-1 ,-1 );

            if( !introActive )
              queueRecordEx( 29 ,rankings[2][0][1] ,rankings[2][1][1] ,rankings[2][2][1] ,rankings[2][0][0] ,rankings[2][1][0] ,rankings[2][2][0] ,1 ,-1 ,-1 ,-1 ,-1 );
          }
          else if( levelTimer==1 )
            tryAllPositions(true);
          else if( levelTimer==2 )
          {
            if( !introActive )
            {
              byte vo = getRankIndex( cheatCode ,buildRankTable(cursorPos) );
              int iii = effectFlags[0] + 1;

              boolean odd = (cursorPos&1) != 0;

              if( odd )
              {
                if( vo<6 && iii >= scores[cursorPos]-3 ) sourceTeam = 1;
                else if( vo==1 && iii > 3 ) sourceTeam = 2;
                else if( vo >= scores[cursorPos]-6 && iii <= 3 ) sourceTeam = 3;
              }
              else
              {
                if( vo>=6 && iii >= scores[cursorPos]-3 ) sourceTeam = 6;
                else if( vo==1 && iii > 6 ) sourceTeam = 5;
                else if( iii >= scores[cursorPos]-3 ) sourceTeam = 4;
                else if( iii > 6 && iii <= 10 && vo >= scores[cursorPos]-3 ) sourceTeam = 7;
                else if( iii <= 6 && iii > 1 && vo >= 10 ) sourceTeam = 8;

                int j = 0;

                for(int i=2;i<=4;i++) if( (effectFlags[i-1]&1)!=0 && effectFlags[i-1]!=-1 )
                  j++;

                if( iii==1 ) j++;

                if( vo>=6 && j==1 ) sourceTeam = 9;
                else if( j==2 ) sourceTeam = 10;
                else if( j>=3 ) sourceTeam = 11;
              }

              bestX = -1;
              bestY = -1;

              switch( sourceTeam )
              {
              case 1:
                  actionKind = 1;
                            break;

              case 2:
                            actionKind = 1;
                            break;

              case 3: actionKind = 2;
                            break;

              case 4: actionKind = 3;
                            break;

              case 5:
                if( randomRange(0, 9) < 4 ) actionKind = 3;
                else actionKind = 2;
                break;

              case 6:
                if( randomRange(0, 9) < 4 ) actionKind = 2;
                break;

              case 7:
                if( randomRange(0, 9) < 8 ) actionKind = 2;
                break;

              case 8:
                if( randomRange(0, 9) < 8 ) actionKind = 2;
                break;

              case 9:
                if( randomRange(0, 9) < 8 ) actionKind = 2;
                break;

              case 10:
                if( randomRange(0, 9) < 8) actionKind = 2;
                    break;

              case 11:
                actionKind = 2;
                break;

              default:
                break;
              }

              if( sourceTeam>=3 )
              {
                bestX = sequenceCodes[(sourceTeam-3)<<1];
                bestY = sequenceCodes[((sourceTeam-3)<<1)+1];
              }

              if( actionKind==1 )
                drawProgress(9 ,-1 ,-1 ,-1 ,-1);
              else if( actionKind==2 )
              {
                pickRandomCandidates();

                for(int i=0;i<candidateCount;i++)
                  drawProgress(10 ,candidateIds[i] ,-1 ,-1 ,-1);
              }
              else if( actionKind==3 )
              {
                drawProgress(9 ,-1 ,-1 ,-1 ,-1);
                pickRandomCandidates();

                for(int i=0;i<1;i++)
                  drawProgress(10 ,candidateIds[i] ,-1 ,-1 ,-1);
              }

              collectCandidates(true);

              for(int i=0;i<30;i++)
                tryRetire(i);
            }
          }
          else if( levelTimer==3 )
          {
            if( (currentYear-2009)<49 && (currentYear-(1947+countdown2))<70 )
            {
              menuForm.setMode(6, 0);
              isInSpecialList(133);
              loadMusic(-1);
              drawHud();
            }
            else
            {
              spriteAlpha = 3;
              hasPendingMove = true;
              loadMusic(-1);
              isInSpecialList(71);
            }
          }
          else if( levelTimer==7 )
          {
            reassignCities();

            for(int i=0;i<cityCount;i++)
              if( (getCategory(i) & 4) != 0 )
                setCategory(i, 0);

            removals = 0;

            for(int i=0;i<cityCount;i++)
              if( canEvict(i) )
                removeRecord(i);

            spawnPopulation();
            loadMusic(-1);
            isInSpecialList(69);
          }
          else if( levelTimer==6 )
          {
            gameOver = false;

            loadMusic(-1);
            drawHud();

            isInSpecialList(134);
            break;
          }
      }

      break;

    case 8:

      if( !introActive )
        if( currentMonth!=0 || levelTimer!=0 ) advanceTurn();

      lastTime = 0;
      break;

    case 9:

      if( dirty && lastTime<20 )
      {
        // repeat this step on the next call
        pageIndex = 9;
        loadMusic( (int)(lastTime++) );
      }
      break;

    case 10:

      if( dirty && busy3 )
        if( currentMonth>=1 && currentMonth<=10 )
        {
          tryAllPositions(false);
          setSlotLevelCursor( cursorPos 
          ,true ,false );
          findMinSlot();
        }

      break;

    case 11:

      if( dirty && busy3 )
      {

        drawHud();

        for(int j=0;j<30;j++)
        {
          short iii;

          if( (iii=readShortAt(tileData ,((cheatCode<<6)+(j<<1)))) == -1 )
            continue;
          else if( (iii&0x8000)!=0 ) continue;
          else addSlotValue(iii ,getSlotFlag(iii,7)&127 ,7 ,false);
        }

        if( randomRange(1,100)<=2 )
        {
          int j;
          int iii;

          do
          {
            j = randomRange(0, 29);
          }
          while( (iii=getPageSlot(cheatCode ,j))==-1 || (iii&0x8000)!=0 );

          addSlotValue(iii ,(getSlotFlag(iii,7))|0x80 ,7 ,false);

          if( ((scratch[(j=(iii*36)+14)]&0xf0)>>4)<=4 )
          {
            scratch[j] = (byte)((scratch[j]&0x0f)|0x40);
          }
        }
      }

      break;

    case 12:

      if( !dirty || !busy3 ) break;

      if( currentMonth==0 || currentMonth==1 || currentMonth==6 )
      {
        int d = randomRange(0, 19);
        int j = 0;
        itemCount = 0;

        for(int i=0;i<cityCount-40-1;i++)
        {
          if( getRarity(i)==cheatCode || getRarity(i)>=0xfe ) continue;
          if( (getCategory(i)&15)!=0 ) continue;
          if( decodeDirectBits(i,countOwned(getRarity(i))==0?6:4) ) continue;
          if( countFilledPages(getRarity(i))<=16 ) continue;
          if( (getRecordByte(i, 14)&15)>=3 ) continue;
          if( getAge(i)>21 )
          {
            playerIds[j++] = i;

            if( (++itemCount) >= 4400 ) break;
          }
        }

        if( itemCount>d )
          for(int i=0;i<d;i++)
          {
            int pick = randomRange(0, itemCount-1);
            setCategory(playerIds[pick], 1);
          }

        itemCount = 0;

        int d2 = 0;

        for(int i=0;i<cityCount-40-1;i++)
        {
          if( getRarity(i)==cheatCode || getRarity(i)>=0xfe ) continue;
          if( (getCategory(i)&15)!=0 ) continue;
          if( decodeDirectBits(i,countOwned(getRarity(i))==0?6:4) ) continue;
          if( countFilledPages(getRarity(i))<=16 ) continue;
          if( (getRecordByte(i, 14)&15)<=1 ) continue;
          if( getAge(i)<23 )
          {
            playerIds[d2++] = i;
            itemCount++;
          }
        }

        if( itemCount>d )
          for(int i=0;i<d;i++)
          {
            int pick = randomRange(0, itemCount-1);
            setCategory(playerIds[pick], 2);
          }

        if( (levelTimer%3)==0 )
        {
          int[] jj = new int[30];

          for(int i=0, c=jj.length; i<c; i++)
            jj[i] = -1;

          int mMaxRes = 0;

          for(int i=0;i<=29;i++)
          {
            short iii;

            if( (iii=readShortAt(tileData ,((cheatCode<<6)+(i<<1)))) == -1 ) ;
            else if( (iii&0x8000)!=0 ) ;
            else
            {
              int iIV = getCategory(iii);
              int iSP = (getSlotFlag(iii,14)&0xf0)>>4;
              boolean mBusy = iSP>4;

              if( getRarity(iii)==cheatCode && (iIV&4)==0 && (iIV&8)==0 && !mBusy )
              {
                jj[mMaxRes] = iii;
                mMaxRes++;
              }
            }
          }

          int k = randomRange(0, 3);

          int mRemoveRes[][] = new int[3][2];

          if( mMaxRes>0 )
            for(int i=0;i<k;i++)
            {
              int d3 = jj[randomRange(0, mMaxRes-1)];

              int[] rows = new int[10];

              int count = 0;

              if( d3==-1 ) ;
              else
              {
                for(int jjj=0;jjj<cardSlot;jjj++)
                  if( jjj==cheatCode ) ;
                  else if( countFilledPages(jjj)>25 ) ;
                  else if( containsKnownCode(jjj) ) ;
                  else if( (((getPageCost(jjj))/10)*6)<=getBasePrice(d3) ) ;
                  else if( count<rows.length ) rows[count++] = jjj;

                short target = -1;
                boolean mAv = true;

                if( count>0 )
                {
                  target = (short)rows[randomRange(0, count-1)];

                  for(int jjj=0;jjj<i;jjj++)
                  if( mRemoveRes[jjj][0]==target && mRemoveRes[jjj][1]==d3 )
                      mAv = false;

                  if( countFilledPages(cheatCode)<=16 ) mAv = false;
                }
                else mAv = false;

                if( mAv )
                {
                  drawProgress(4 ,target ,cheatCode ,d3 ,0);
                  mRemoveRes[i][0] = target;
                  mRemoveRes[i][1] = d3;
                }
              }
            }
        }

        for(int i=0;i<=29;i++)
        {
          short iii;

          if( (iii=readShortAt(tileData ,((cheatCode<<6)+(i<<1)))) == -1 ) ;
          else if( (iii&0x8000)!=0 ) ;
          else
          {
            int iIV = getCategory(iii);
            int iSP = (getSlotFlag(iii,14)&0xf0)>>4;
            boolean mBusy = iSP>4;

            if( (iIV&4)==0 && (iIV&8)==0 && (((iIV&1)!=0)||((iIV&2)!=0)) && !mBusy )
            {
              int mMatch = countSlots(iii ,true);
              int mMatchRes = 0;

              for(int b=0;b<6;b++)
              if( bandRanges[b][0]<=mMatch && bandRanges[b][1]>=mMatch )
              {
                mMatchRes = b;
                break;
              }

              itemCount = 0;
              int mToast = iii;

              int jjjjj = getBasePrice(mToast);
              int jjI = 0;

              for(int jj=0;jj<cardSlot;jj++)
              {
                if( (getPageCost(jj)<<1)>=jjjjj && computeScore(jj, false)<=bandLimits[mMatchRes] && jj!=cheatCode )
                {
                  playerIds[jjI++] = jj;
                  itemCount++;
                }
              }

              int k = isTeamTaken(mToast ,-1 ,6) ? 0 : randomRange(0, 3);

              if( k>0 && itemCount>0 )
              {
                if( itemCount>k )
                {
                  int k2 = randomRange(0, (itemCount-k)-1);

                  for(int ii=0;ii<k;ii++)
                  {
                    boolean jjjj = hasMatchingRecord(playerIds[k2+ii],mToast) ;

                    if( jjjj ) ;
                    else if( countFilledPages(cheatCode)<=16 ) ;
                    else drawProgress(4 ,playerIds[k2+ii] ,cheatCode ,mToast ,-1);
                  }
                }
                else
                {
                  if( countFilledPages(cheatCode)<=16 ) ;
                  else
                    for(int ii=0;ii<itemCount;ii++)
                      drawProgress(4 ,playerIds[ii] ,cheatCode ,mToast ,-1);
                }
              }
            }
          }
        }

        for(int jj=0;jj<cardSlot;jj++)
        {
          if( jj==cheatCode ) continue;
          if( countFilledPages(jj)>16 ) continue;

          int jA = getPageCost(jj);
          itemCount = 0;

          int jjjj = randomRange(0, cityCount-1);

          int k = 1;

          while( (getRarity(jjjj)==cheatCode || getPrice(jjjj)>jA) )
          {
            jjjj = randomRange(0, cityCount-1);
            k++;

            if( k>100 ) break;
          }

          int jOK = getRarity(jjjj);

          drawProgress(4 ,jj ,jOK ,jjjj ,-1);
        }

        int k = randomRange(0,10);

        for(int jj=0;jj<k;jj++)
        {
          int iii;

          while( (iii=randomRange(0,cardSlot-1))==cheatCode ) ;

          int mTarget = iii;

          byte jT = (byte)(randomRange(0,9)<8?1:2);

          int mMask = jT==2 ? 1 : 0;

          int mHad = getTypeMask(mTarget & 0xff);

          int jAA = getPageCost(mTarget);

          itemCount = 0;
          int jjI = 0;

          for(int jjj=0;jjj<cityCount;jjj++)
          if( getRarity(jjj)==mTarget || getRarity(jjj)>=0xfe ) continue; else
          if( (((getValueOwner(jjj))&mHad)==0) ) continue; else
          if( mMask!=0 && (getCategory(jjj)&2)==0 ) continue; else
          {
            int mPrice = getPrice(jjj);

            if( mMask==0 )
            {
              if( jAA>500 && (mPrice>(jAA<<1)/3 || mPrice<jAA/5) ) continue;
              if( jAA<=500 && mPrice>jAA ) continue;
            }

            playerIds[jjI++] = jjj;

            if( (++itemCount)>=4400 ) break;
          }

          int jjjj;

          if( itemCount==0 ) jjjj = -1;
          else if( itemCount<=20 ) jjjj = playerIds[ randomRange(0,itemCount-1) ];
          else
          {
            sortByKey(4 ,true);

            jjjj = playerIds[ randomRange(itemCount-20-1,itemCount-1) ];
          }

          if( jjjj==-1 ) ;
          else
          {
            int mHosp = getRarity(jjjj);

            if( mHosp==cheatCode )
            {
              if( countFilledPages(cheatCode)<16 ) continue;
              else jT = 0;
            }

            drawProgress(4 ,mTarget ,mHosp ,jjjj ,jT);
          }
        }
      }

      if( currentMonth==11 && levelTimer==3 ) break;

      itemCount = 0;

      for(int j=0;j<2;j++)
      {
        if( (saveBuffer[(j*6)+592]==-1) || (saveBuffer[592+(j*6)+1]==-1) )
          if( cardStatsTable[j][0][1]==-1 )
            continue;

        byte arg1 = saveBuffer[(j*6)+592];

        if( saveBuffer[592+(j*6)+1]==0 )
        {
          saveBuffer[(j*6)+592+2]--;

          byte mTeam = saveBuffer[(j*6)+592+3];
          int mShowHand = saveBuffer[(j*6)+592+4];
          byte mIndex = saveBuffer[592+(j*6)+5];

          if( saveBuffer[592+(j*6)+2]==0 )
          {
            byte mMode = recordTable2[(arg1*10)+4];
            int reSetCount = 0;

            for(int i=0;i<(mIndex/8);i++)
            {
              if( randomRange(1 ,100) <= tableColumnMap[mMode] )
                reSetCount++;
              else if( cheatEnabled )
                reSetCount++;
            }

            int mRemove = 0;

            if( reSetCount>0 )
            {
              itemCount = 0;
              int jjj = 0;

              for(int jjjjj=cityCount-40;jjjjj<(cityCount);jjjjj++)
              {
                if( getRarity(jjjjj)>=255 )
                {
                  if( mShowHand==0 ) mShowHand = 0;
                  else mShowHand = 0x01<<(mShowHand-1);
                }
                else
                {
                  continue;
                }

                if( (getValueOwner(jjjjj)&mShowHand)!=0 || mShowHand==0 )
                ;
                else continue;

                int j22 = 0;
                int jjjj2 = jjjjj;
                byte jTeam = mTeam;

                if( jTeam==0 )
                {
                  j22 = 1;
                }
                else
                {
                  if( jTeam==8 )
                  {
                    j22 = 1;

                    for(int ii=1;ii<=7;ii++)
                      if( (getItemNameTyped(jjjj2)).toUpperCase().equals( getString(rowTable[ii]).toUpperCase() ) )
                      {
                        j22 = 0;
                        break;
                      }
                  }
                  else if( (getItemNameTyped(jjjj2)).toUpperCase().equals( getString(rowTable[jTeam]).toUpperCase() ) )
                      j22 = 1;
                }

                if( j22==1 )
                {
                  playerIds[jjj++] = jjjjj;
                  itemCount++;
                }
              }

              int xl = itemCount>=reSetCount ? reSetCount : itemCount;

              if( xl>0 )
                for(int ii=0;ii<(xl);ii++)
                {
                  int jOK = playerIds[randomRange(0, itemCount-1)];

                  if( (getSlotFlag(jOK, 5)&0x80)!=0 ) continue;

                  mRemove++;

                  addSlotValue(jOK ,(getSlotFlag(jOK, 5)&127)|0x80, 5, false);
                  addSlotValue(jOK ,currentYear-2009, 16, false);

                  flagB = true;
                  busy4 = false;
                }
            }

            drawProgress(13 ,arg1 ,mRemove ,-1 ,-1);
          }

          if( saveBuffer[592+(j*6)+2]==0 )
            for(int i=1;i<6;i++)
              saveBuffer[(j*6)+592+i] = -1;
        }
        else if( cardStatsTable[j][0][1]==-1 ) ;
        else if( arg1==-1 ) ;
        else
        {
          short mConPage = readShortAt(cardStatsTable[j][0] ,3);
          int j2 = mConPage*36+5;

          byte jMode = recordTable2[(arg1*10)+5];

          int mBase = getBasePrice(mConPage);
          int mBuy = mBase+((mBase*3)/10);
          int mMin = mBuy+(((mBuy*jMode)/10));

          if( buffer[mConPage]>jMode || (mBuy!=cardRecords[mConPage][0]) )
          {
            cardRecords[mConPage][0] = mBuy;
            cardRecords[mConPage][1] = mMin;
            buffer[mConPage] = (byte)jMode;
          }
          saveBuffer[592+(j*6)+1] = -1;

          drawProgress(14 ,mConPage ,mMin ,arg1 ,-1);

          int pFatality = randomRange(1,100);

          if( pFatality<=((5-jMode)*20) )
          {
            scratch[j2] = (byte)((scratch[j2]&0x7f)|0x80);
          }

          for(int i=0;i<(cardStatsTable[j].length)-1;i++)
            System.arraycopy(cardStatsTable[j][i+1], 0, cardStatsTable[j][i], 0, cardStatsTable[j][i].length);

          for(int i=0;i<(cardStatsTable[j][2].length);i++)
            cardStatsTable[j][2][i] = (byte)-1;

          for(int i=1;i<5;i++)
            saveBuffer[592+(j*6)+i] = -1;
        }
      }

      break;

    case 14:

      if( busy3 ) break;
      busy3 = true;
      selectPage(currentMonth, cursorPos, false, false);
      break;

    case 16:

      if( !dirty ) break;

      break;

    case 18:

      findBestMove();

      canAct = false;
      selectMove(levelTimer, false, currentMonth ,0 ,-1);

      if( canAct && !introActive )
        queueEventEx( 109 ,cardIds2[effectTimer] ,cheatCode ,-1 ,-1 ,-1 ,-1 ,-1 ,-1 ,-1 ,-1  );

      pending = true;
      stage = difficulty3;
      musicVolume = hitIndex;
      effectDuration = effectTimer;
      drawRadar();
      chooseWeather();
      break;

    case 20:

      if( introActive ) break;

      processQueue();

      if( levelTimer!=0 ) break;
      if( currentMonth!=2 && currentMonth!=7 ) break;

      boolean jBool = false;

      for(int j=0;j<cityCount;j++)
      {
        int cat = getCategory(j)&127;

        if( (cat>>4)==2 )
        {
          setCategory(j, (byte)(cat&0x0f));
          jBool = true;
        }

        if( (cat>>4)==3
         || (cat>>4)==4
         || (cat>>4)==1 )
          setCategory(j, (byte)(cat&0x0f));
      }

      if( jBool )
        queueRecordEx( 74 ,637 ,-1 ,-1 ,-1 ,-1 ,-1 ,-1 ,-1 ,-1 ,-1 ,-1 );

      queueRecordEx( 63 ,626 ,-1 ,-1 ,-1 ,-1 ,-1 ,-1 ,-1 ,-1 ,-1 ,-1  );

      break;

    case 22:

      if( introActive ) break;

      scoreA = 0;
      scoreB = 0;
      scoreC2 = 0;
      break;
      case 36:

        if (levelTimer == 0) {
          histA[levelTimer+(currentMonth<<3)] = ( getPageValue(cheatCode)-scoreE );
          histB[levelTimer+(currentMonth<<3)] = ( getPageCost(cheatCode)/10 );
          histC[levelTimer+(currentMonth<<3)] = ( (getPageCost(cheatCode))+( (getPageValue(cheatCode)-scoreE)*12)+(baseY-baseX) )/10;
        }

        if( currentMonth==0 )
        {
          if( focusIndex!=-1 )
          {
            try
            {
              focusIndex = -1;
            }
            catch(Exception eee)
            {
              focusIndex = -1;
            }
          }
        }

        dirty2 = false;

        recomputeView();

        if( busy4 )
        for(int j=0;j<cursorA;j++)
        {
          byte[] block = seekBlock(bufferBytes[j]);

          if( block[0]!=4 ) ;
          else if( block[20]!=-1 ) ;
          else if( block[16]!=0 ) ;
          else if( (block[2]&0xff) != (cheatCode) ) ;
          else
          {
            busy4 = false;
            break;
          }
        }

        drawHandPanel();

        if( !canAct )
        {
          if( itemCount2>0 )
          {
            isWaiting();

            int iii;

            if( !drawScoreboard() && !vibrationEnabled) iii = 0;
            else iii = 1;

            if( !busy4 )
            {
              if( iii==1 )
              {
                menuForm.setMode(6, 0);
                isInSpecialList(133);
              }
              else isInSpecialList(134);
            }
            else
            {
              if( iii==1 )
              {
                menuForm.setMode(6, 0);
                isInSpecialList(133);
              }
              else isInSpecialList(136);
            }
          }
          else
          {
            isWaiting();

            if( !busy4 || vibrationEnabled ) isInSpecialList(134);
            else isInSpecialList(136);
          }
        }
        else
        {
          if( !introActive )
          {
            drawProgress(12 ,-1 ,-1 ,-1 ,-1);

            drawProgress(25 ,-1 ,-1 ,-1 ,-1);

            if( containsKnownCode(cardIds2[effectDuration]) )
              drawProgress(20 ,-1 ,-1 ,-1 ,-1);
          }
          else effectStep = cardIds2[effectDuration];

          if(!gameOver)
          {
            menuForm.setMode(6, 0);
            busy4 = false;
            isInSpecialList(133);
          }
          else
          {
            isWaiting();
            isInSpecialList(136);
          }
        }

        vibrationEnabled = false;

        introActive = false;

        findNextOpenDay();

        statusText2 = "";

        if( bestScore!=-1 )
        {
          String s = ""+((6+currentMonth+(levelTimer+bestScore)/8)%12+1 < 10 ? "0":"")+ ( ((6+currentMonth+(levelTimer+bestScore)/8)%12+1) );

          String p = "";

          p = p + dayNumbers[(levelTimer+bestScore)%8];

          System.out.println(levelTimer+":"+bestScore);

          if( bestTime!=-1 )
            statusText2 = formatDate(s, p, "")+" "+getItemNameSimple(bestTime);
        }

        break;
    }

    }
    catch(Exception ee)
    {

    }
  }
}
