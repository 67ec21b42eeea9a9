package main;

import javax.microedition.lcdui.Canvas;

public final class EventQueue
{
    public EventQueue()
    {
        for ( int slotIndex = 0; slotIndex < 60; slotIndex++ )
        {
            keys[slotIndex] = new ClockState();
        }

        for ( int eventSlot = 0; eventSlot < 10; eventSlot++ )
        {
            events[eventSlot] = new Event();
        }

        pointerState = new ClockState();
        pointer = new ShortPoint();
    }

    final void resetCooldown()
    {
        cooldown = 50;
    }

    final void processEvents()
    {
        int eventIndex = 0;

        do
        {
            if ( eventCount > 0 )
            {
                short type = events[0].type;
                short key = events[0].key;
                long time = events[0].time;

                switch ( type )
                {
                    case 2:
                        short slot = (short)( key >= 0 ? key : key * -1 );
                        keys[slot].state = 1;
                        keys[slot].startTime = time;
                        keys[slot].repeatTime = time;
                        break;

                    case 3:
                        keys[key].state = 3;
                        break;

                    case 23:
                        pointerState.state = 1;
                        pointerState.startTime = time;
                        pointerState.repeatTime = time;
                        break;

                    case 24:
                        pointerState.state = 3;
                        break;
                }

                // drop the handled event from the front of the queue
                for ( int next = 1; next < eventCount; next++ )
                {
                    Event handled = events[next - 1];
                    events[next - 1] = events[next];
                    events[next] = handled;
                }

                eventCount--;
            }

            if ( AlertDialog.isShowing() )
            {
                AlertDialog.update();
            }
            else
            {
                switch ( HiddenCatch.instance.game.inputState )
                {
                    case 1:
                        ResetScreen titleScreen = HiddenCatch.instance.game.titleScreen;
                        byte pressed = 0;

                        if ( HiddenCatch.instance.game.input.pointerState.state == 1 )
                        {
                            pressed = 1;
                        }
                        else
                        {
                            int i = 0;

                            do
                            {
                                if ( i >= 60 )
                                {
                                    break;
                                }

                                if ( HiddenCatch.instance.game.input.keys[i].state == 1 )
                                {
                                    pressed = 1;
                                    break;
                                }

                                i++;
                            }
                            while ( true );
                        }

                        if ( pressed != 0 )
                        {
                            titleScreen.openMenu();
                        }

                        break;

                    case 2:
                        HiddenCatch.instance.game.menu.update();
                        break;

                    case 3:
                        HiddenCatch.instance.game.selectScreen.handleInput();
                        break;

                    case 5:
                        Game stage = HiddenCatch.instance.game.stage;

                        switch ( stage.session.state )
                        {
                            case 2:
                                Game playStage = stage;
                                short keyValue = HiddenCatch.instance.game.input.findPressedKey();
                                short heldKey = 0;

                                for ( int i = 0; i < 30; i++ )
                                {
                                    if ( HiddenCatch.instance.game.input.isKeyPressed( keyCodes[i] ) )
                                    {
                                        heldKey = keyCodes[i];
                                        break;
                                    }

                                    if ( HiddenCatch.instance.game.input.isKeyRepeated( keyCodes[i] ) )
                                    {
                                        heldKey = keyCodes[i];
                                        break;
                                    }
                                }

                                short moveKey = heldKey;

                                if ( playStage.session.clock.mode == 2 || playStage.session.clearBanner.active )
                                {
                                    break;
                                }

                                if ( HiddenCatch.instance.game.settings.touchEnabled )
                                {
                                    boolean pointerMoved = false;

                                    if ( HiddenCatch.instance.game.input.pointerY < 252 && HiddenCatch.instance.game.input.pointerY > 0 )
                                    {
                                        playStage.session.cursor.pos.posX = HiddenCatch.instance.game.input.pointer.posX;
                                        playStage.session.cursor.pos.posY = HiddenCatch.instance.game.input.pointer.posY;

                                        switch ( HiddenCatch.instance.game.progress.currentMode )
                                        {
                                            default:
                                                break;

                                            case 0:
                                            case 3:
                                                playStage.snapCursor( playStage.session.cursor.pos );
                                                break;

                                            case 1:
                                                playStage.snapStripCursor( playStage.session.cursor.pos );
                                                break;

                                            case 2:
                                                playStage.snapQuadCursor( playStage.session.cursor.pos );
                                                break;
                                        }

                                        pointerMoved = true;
                                    }

                                    if ( pointerMoved )
                                    {
                                        keyValue = -5;
                                    }
                                }

                                if ( HiddenCatch.instance.game.input.cooldown > 50 )
                                {
                                    HiddenCatch.instance.game.input.cooldown = 50;
                                }

                                short direction = moveKey;
                                Game moveStage = playStage;

                                if ( HiddenCatch.instance.game.viewport.now - moveStage.session.lastMoveTime >= 50 + HiddenCatch.instance.game.getDelay() )
                                {
                                    moveStage.session.lastMoveTime = HiddenCatch.instance.game.viewport.now;
                                    Game cursorStage = moveStage;
                                    short moveDirection = direction;

                                    if ( moveDirection == 0 )
                                    {
                                        cursorStage.session.cursor.step = 0;
                                        cursorStage.session.cursor.startTime = 0L;
                                    }
                                    else
                                    {
                                        int holdTime;

                                        // holding a key speeds the marker up over time
                                        if ( cursorStage.session.cursor.startTime != 0L )
                                        {
                                            if ( ( holdTime = (int)( HiddenCatch.instance.game.viewport.now - cursorStage.session.cursor.startTime ) ) >= 1500 )
                                            {
                                                holdTime = 1500;
                                            }

                                            cursorStage.session.cursor.step = (byte)( holdTime / 100 );
                                            if ( cursorStage.session.cursor.step >= 15 )
                                            {
                                                cursorStage.session.cursor.step = 15;
                                            }
                                        }
                                        else
                                        {
                                            cursorStage.session.cursor.startTime = HiddenCatch.instance.game.viewport.now;
                                        }

                                        int wrapWidth;
                                        int wrapHeight;

                                        if ( cursorStage.session.sprites.orientation == 0 )
                                        {
                                            wrapWidth = cursorStage.session.boardW;
                                            wrapHeight = cursorStage.session.boardH << 1;
                                        }
                                        else
                                        {
                                            wrapWidth = cursorStage.session.boardW << 1;
                                            wrapHeight = cursorStage.session.boardH;
                                        }

                                        switch ( moveDirection )
                                        {
                                            case -4:
                                            case Canvas.KEY_NUM6:
                                                cursorStage.session.cursor.pos.posX += cursorStage.session.cursor.length + cursorStage.session.cursor.step;
                                                break;

                                            case -3:
                                            case Canvas.KEY_NUM4:
                                                cursorStage.session.cursor.pos.posX -= cursorStage.session.cursor.length + cursorStage.session.cursor.step;
                                                break;

                                            case -2:
                                            case Canvas.KEY_NUM8:
                                                cursorStage.session.cursor.pos.posY += cursorStage.session.cursor.length + cursorStage.session.cursor.step;
                                                break;

                                            case -1:
                                            case Canvas.KEY_NUM2:
                                                cursorStage.session.cursor.pos.posY -= cursorStage.session.cursor.length + cursorStage.session.cursor.step;
                                                break;
                                        }

                                        // wrap the marker around the map edges
                                        if ( cursorStage.session.cursor.pos.posY < 0 )
                                        {
                                            cursorStage.session.cursor.pos.posY = (short)( wrapHeight + cursorStage.session.cursor.pos.posY );
                                        }

                                        if ( cursorStage.session.cursor.pos.posY > wrapHeight )
                                        {
                                            cursorStage.session.cursor.pos.posY = (short)( cursorStage.session.cursor.pos.posY - wrapHeight );
                                        }

                                        if ( cursorStage.session.cursor.pos.posX < 0 )
                                        {
                                            cursorStage.session.cursor.pos.posX = (short)( wrapWidth + cursorStage.session.cursor.pos.posX );
                                        }

                                        if ( cursorStage.session.cursor.pos.posX > wrapWidth )
                                        {
                                            cursorStage.session.cursor.pos.posX = (short)( cursorStage.session.cursor.pos.posX - wrapWidth );
                                        }

                                        switch ( HiddenCatch.instance.game.progress.currentMode )
                                        {
                                            default:
                                                break;

                                            case 0:
                                            case 3:
                                                cursorStage.snapCursor( cursorStage.session.cursor.pos );
                                                break;

                                            case 1:
                                                cursorStage.snapStripCursor( cursorStage.session.cursor.pos );
                                                break;

                                            case 2:
                                                cursorStage.snapQuadCursor( cursorStage.session.cursor.pos );
                                                break;
                                        }
                                    }
                                }

                                switch ( keyValue )
                                {
                                    default:
                                    {
                                        break;
                                    }

                                    case -8:
                                    case -7:
                                    {
                                        if ( playStage.session.state != 5 )
                                        {
                                            playStage.pauseGame( (byte) 0 );
                                        }
                                        break;
                                    }

                                    case -5:
                                    {
                                        if ( HiddenCatch.instance.game.progress.currentMode == 3 )
                                        {
                                            if ( playStage.session.selectedIndex == -1 )
                                            {
                                                playStage.session.selectedIndex = playStage.moveTo( playStage.session.cursor.pos, playStage.session.cursor.curPos, true );
                                                if ( playStage.session.selectedIndex != -1 && playStage.session.pieces[playStage.session.selectedIndex].state != 4 )
                                                {
                                                    playStage.session.pieces[playStage.session.selectedIndex].state = 4;
                                                }
                                                else
                                                {
                                                    playStage.session.selectedIndex = -1;
                                                    playStage.spawnEffect( (byte) 1, playStage.session.cursor.pos, (byte) 4, (byte) 4 );
                                                }
                                            }
                                            else
                                            {
                                                if ( playStage.session.selectedIndex == playStage.moveTo( playStage.session.cursor.pos, playStage.session.cursor.curPos, true ) )
                                                {
                                                    playStage.session.pieces[playStage.session.selectedIndex].state = 0;
                                                    playStage.session.selectedIndex = -1;
                                                }
                                                else
                                                {
                                                    byte targetIndex = playStage.moveTo( playStage.session.cursor.pos, playStage.session.cursor.curPos, false );
                                                    if ( playStage.session.pieceSlots[targetIndex].active )
                                                    {
                                                        if ( playStage.session.pieces[playStage.session.selectedIndex].index == playStage.session.pieceSlots[targetIndex].index )
                                                        {
                                                            playStage.session.pieceSlots[targetIndex].active = false;
                                                            playStage.spawnEffect( (byte) 0, playStage.session.cursor.pos, (byte) 3, (byte) 3 );
                                                            playStage.setTimer( (byte) 1, (short) 50 );
                                                            playStage.setWorm( playStage.session.foundCount, 2 );
                                                            playStage.session.foundCount++;
                                                        }
                                                        else
                                                        {
                                                            playStage.session.pieces[playStage.session.selectedIndex].state = 0;
                                                            playStage.spawnEffect( (byte) 1, playStage.session.cursor.pos, (byte) 4, (byte) 4 );
                                                        }
                                                    }
                                                    else
                                                    {
                                                        playStage.session.pieces[playStage.session.selectedIndex].state = 0;
                                                        playStage.spawnEffect( (byte) 1, playStage.session.cursor.pos, (byte) 4, (byte) 4 );
                                                    }
                                                    playStage.session.selectedIndex = -1;
                                                }
                                            }
                                        }
                                        else
                                        {
                                            byte foundIndex = -1;
                                            ShortPoint target = playStage.session.cursor.curPos;
                                            Rect rect = new Rect();

                                            for ( int i = 0; i < playStage.session.roundSize; i++ )
                                            {
                                                if ( playStage.session.hitMarks[i].active )
                                                {
                                                    continue;
                                                }

                                                byte spot = playStage.session.selected[i];
                                                rect.left = playStage.session.sprites.cells[spot].left;
                                                rect.top = playStage.session.sprites.cells[spot].top;
                                                rect.right = (short)( rect.left + playStage.session.sprites.cells[spot].right );
                                                rect.bottom = (short)( rect.top + playStage.session.sprites.cells[spot].bottom );
                                                if ( GameState.intersects( rect, target ) )
                                                {
                                                    int markIndex = i;
                                                    byte spotIndex = spot;

                                                    if ( markIndex >= 0 && markIndex < 5 )
                                                    {
                                                        if ( !playStage.session.hitMarks[markIndex].active )
                                                        {
                                                            playStage.session.hitMarks[markIndex].active = true;
                                                            playStage.session.hitMarks[markIndex].frame = 0;
                                                            playStage.session.hitMarks[markIndex].lastTime = HiddenCatch.instance.game.viewport.now;
                                                            playStage.session.hitMarks[markIndex].delay = 200;
                                                            playStage.session.hitMarks[markIndex].cell = (byte) spotIndex;
                                                        }
                                                    }
                                                    else
                                                    {
                                                        AlertDialog.show( "[zzz]", "--------- 1", 1, 0, 0, 0 );
                                                    }
                                                    foundIndex = (byte) i;
                                                    break;
                                                }
                                            }

                                            switch ( foundIndex )
                                            {
                                                case -1:
                                                    playStage.spawnEffect( (byte) 1, playStage.session.cursor.pos, (byte) 4, (byte) 4 );
                                                    break;

                                                default:
                                                    playStage.spawnEffect( (byte) 0, playStage.session.cursor.pos, (byte) 3, (byte) 3 );
                                                    playStage.setWorm( playStage.session.foundCount, 2 );
                                                    playStage.session.foundCount++;
                                                    if ( !playStage.session.hardMode )
                                                    {
                                                        playStage.setTimer( (byte) 1, (short) 50 );
                                                    }
                                                    break;
                                            }
                                        }
                                        break;
                                    }
                                }
                                break;

                            case 3:
                                Game resultStage = stage;
                                boolean toMenu = resultStage.session.hardMode;

                                if ( HiddenCatch.instance.game.viewport.now - resultStage.session.result.startTime >= 1500 + HiddenCatch.instance.game.getDelay() )
                                {
                                    if ( HiddenCatch.instance.game.settings.touchEnabled )
                                    {
                                        Game buttonStage = resultStage;
                                        boolean toMenuOnTap = resultStage.session.hardMode;
                                        int i = 0;

                                        do
                                        {
                                            if ( i >= 2 )
                                            {
                                                break;
                                            }

                                            if ( HiddenCatch.instance.game.input.pointerReleasedIn( buttonStage.resultButtons[i] ) )
                                            {
                                                buttonStage.releaseResultImages();
                                                buttonStage.quitToMenu();
                                                if ( !toMenuOnTap )
                                                {
                                                    HiddenCatch.instance.game.selectScreen = new SelectScreen();
                                                    HiddenCatch.instance.game.selectScreen.resetState();
                                                }
                                                else
                                                {
                                                    HiddenCatch.instance.game.menu = new MenuScreen();
                                                    HiddenCatch.instance.game.menu.showMainMenu();
                                                    HiddenCatch.instance.game.menu.state = 1;
                                                }
                                            }

                                            i++;
                                        }
                                        while ( true );
                                    }

                                    switch ( HiddenCatch.instance.game.input.findPressedKey() )
                                    {
                                        case -8:
                                        case -7:
                                        case -6:
                                        case -5:
                                        case Canvas.KEY_NUM5:
                                            resultStage.releaseResultImages();
                                            resultStage.quitToMenu();
                                            if ( !toMenu )
                                            {
                                                HiddenCatch.instance.game.selectScreen = new SelectScreen();
                                                HiddenCatch.instance.game.selectScreen.resetState();
                                            }
                                            else
                                            {
                                                HiddenCatch.instance.game.menu = new MenuScreen();
                                                HiddenCatch.instance.game.menu.showMainMenu();
                                                HiddenCatch.instance.game.menu.state = 1;
                                            }
                                            break;
                                    }
                                }
                                break;

                            case 5:
                                Game pauseStage = stage;
                                short pauseKey = HiddenCatch.instance.game.input.findPressedKey();

                                if ( HiddenCatch.instance.game.settings.touchEnabled )
                                {
                                    Game menuStage = pauseStage;
                                    int i = 0;

                                    do
                                    {
                                        if ( i >= 4 )
                                        {
                                            break;
                                        }

                                        if ( HiddenCatch.instance.game.input.pointerPressedIn( menuStage.pauseButtons[i] ) )
                                        {
                                            menuStage.session.pauseCursor.curPos = (byte) i;
                                        }

                                        if ( HiddenCatch.instance.game.input.pointerReleasedIn( menuStage.pauseButtons[i] ) && menuStage.session.pauseCursor.curPos == i )
                                        {
                                            menuStage.onSelect();
                                        }

                                        i++;
                                    }
                                    while ( true );
                                }

                                System.out.println( pauseKey + " nKeyValue" );
                                switch ( pauseKey )
                                {
                                    case -8:
                                    case -7:
                                    {
                                        if ( pauseStage.confirmQuit )
                                        {
                                            pauseStage.confirmQuit = false;
                                        }
                                        break;
                                    }

                                    case -6:
                                    case -5:
                                    case Canvas.KEY_NUM5:
                                    {
                                        System.out.println( pauseStage.confirmQuit + " b_pd" );

                                        if ( pauseStage.confirmQuit )
                                        {
                                            pauseStage.quitToMenu();
                                        }
                                        else
                                        {
                                            pauseStage.onSelect();
                                            System.out.println( "bbbbbbbbbbbbbbb" );
                                        }
                                        break;
                                    }

                                    case -2:
                                    case -1:
                                    case Canvas.KEY_NUM2:
                                    case Canvas.KEY_NUM8:
                                        pauseStage.session.pauseCursor.move( pauseKey );
                                        break;
                                }
                                break;
                        }

                        break;
                }
            }

            eventIndex++;
        }
        while ( eventIndex < eventCount );

        resetStates();
    }

    private void resetStates()
    {
        for ( short s = 0; s < 60; s++ )
        {
            switch ( keys[s].state )
            {
                case 3:
                    keys[s].state = 0;
                    break;

                case 1:
                case 4:
                    keys[s].state = 2;
                    break;
            }
        }

        switch ( pointerState.state )
        {
            case 3:
                pointerState.state = 0;
                break;

            case 1:
            case 4:
                pointerState.state = 2;
                break;
        }
    }

    final void enqueue( short type, int keyValue )
    {
        if ( eventCount >= 10 )
        {
            return;
        }

        short s = (short)( keyValue > 0 ? keyValue : keyValue * -1 );

        if ( s >= 60 )
        {
            return;
        }

        if ( type == 2 )
        {
            for ( short s2 = 0; s2 < 60; s2++ )
            {
                if ( keys[s2].state != 0 )
                {
                    keys[s2].state = 0;
                }
            }
        }

        events[eventCount].key = s;
        events[eventCount].type = type;
        events[eventCount].time = System.currentTimeMillis();
        eventCount++;
    }

    final void enqueueAt( short type, int xpos, int ypos )
    {
        if ( eventCount >= 10 )
            return;

        pointer.posX = (short) xpos;
        pointer.posY = (short) ypos;
        pointer.posX -= HiddenCatch.instance.game.viewport.offsetX;
        pointer.posY -= HiddenCatch.instance.game.viewport.offsetY;
        events[eventCount].key = 0;
        events[eventCount].type = type;
        events[eventCount].time = System.currentTimeMillis();
        eventCount++;
    }

    final boolean pointerPressedIn( Rect rectangle )
    {
        if ( pointerState.state == 1 )
        {
            return GameState.intersects( rectangle, pointer );
        }
        else
        {
            return false;
        }
    }

    final boolean pointerReleasedIn( Rect rectangle )
    {
        if ( pointerState.state == 3 )
        {
            return GameState.intersects( rectangle, pointer );
        }
        else
        {
            return false;
        }
    }

    final boolean isKeyPressed( short keyValue )
    {
        int i = keyValue > 0 ? (int) keyValue : keyValue * -1;

        if ( keys[i].state == 1 )
        {
            return true;
        }

        return false;
    }

    final boolean isKeyRepeated( short keyValue )
    {
        int i = keyValue > 0 ? (int) keyValue : keyValue * -1;

        if ( keys[i].state != 2 )
            return false;

        long time;

        if ( ( time = System.currentTimeMillis() ) - keys[i].repeatTime >= (long) cooldown )
        {
            keys[i].repeatTime = time;
            return true;
        }
        else
        {
            return false;
        }
    }

    final short findPressedKey()
    {
        for ( byte b = 0; b < 30; b++ )
        {
            if ( isKeyPressed( keyCodes[b] ) )
            {
                return keyCodes[b];
            }
        }

        return 0;
    }

    final void restartCooldown()
    {
        cooldown = 50;
    }

    final void clearKeys()
    {
        for ( int slotIndex = 0; slotIndex < 60; slotIndex++ )
        {
            keys[slotIndex].state = 0;
        }

        pointerState.state = 0;
    }

    final void clearEvents()
    {
        eventCount = 0;
    }

    private ClockState keys[] = new ClockState[60];
    private Event events[] = new Event[10];
    private ClockState pointerState;
    ShortPoint pointer;
    int pointerY;
    private short eventCount;
    int cooldown = 50;
    private static short keyCodes[] = {
        -5, -8, -1, -2, -3, -4, Canvas.KEY_NUM0, Canvas.KEY_NUM1, Canvas.KEY_NUM2, Canvas.KEY_NUM3,
        Canvas.KEY_NUM4, Canvas.KEY_NUM5, Canvas.KEY_NUM6, Canvas.KEY_NUM7, Canvas.KEY_NUM8, Canvas.KEY_NUM9, Canvas.KEY_STAR, Canvas.KEY_POUND, -6, -7,
        -8, -10, -11, -12, -13, -14, -15, -17, -18, 0
    };
}
