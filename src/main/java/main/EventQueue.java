/*
 * Queues key and pointer events in a ten-slot buffer and turns them into per-key states that the
 * game screens read during each input pass. enqueue and enqueueAt add events at the tail.
 * processEvents removes them from the head, writes state 1 (pressed) or 3 (released) into one of
 * 60 key slots or the pointer slot, and after each removal runs the handler for the current
 * screen, chosen by the game's inputState and, in gameplay, by the session state. When
 * processEvents ends, resetStates moves 1 and 4 to 2 (held) and 3 to 0 (idle), so a press or
 * release is seen only during the call that applied it. isKeyPressed, isKeyRepeated,
 * pointerPressedIn and pointerReleasedIn read those slots.
 */
package main;

import javax.microedition.lcdui.Canvas;

public final class EventQueue
{
    /**
     * Every key slot, every event record and the pointer objects are created here once. The queue
     * methods then reuse these objects and never allocate while events arrive or are processed.
     */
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

    /**
     * Puts the repeat interval that isKeyRepeated uses back to 50 ms. restartCooldown does the
     * same.
     */
    final void resetCooldown()
    {
        cooldown = 50;
    }

    /**
     * Each loop pass removes at most one queued event and then runs the screen handler once. The
     * do-while runs its body at least once, so the handler still runs once when the queue is
     * empty. eventIndex goes up while eventCount goes down, so a call may not drain the queue.
     * With four queued events, the first pass leaves count 3 and index 1. The second leaves both
     * at 2 and ends the loop, so two events wait for the next call.
     */
    final void processEvents()
    {
        int eventIndex = 0;

        do
        {
            // An event is taken only while one is queued. Later passes of the same call may find
            // the queue empty and only run the handler.
            if ( eventCount > 0 )
            {
                short type = events[0].type;
                short key = events[0].key;
                long time = events[0].time;

                switch ( type )
                {
                    case 2:
                        // enqueue already stores the absolute key value, so this keeps the slot
                        // non-negative even if a raw negative code arrives.
                        short slot = (short)( key >= 0 ? key : key * -1 );
                        // State 1 marks the pass in which the press happened. Both timestamps
                        // start at the event time, so the isKeyRepeated interval is measured from
                        // the press.
                        keys[slot].state = 1;
                        keys[slot].startTime = time;
                        keys[slot].repeatTime = time;
                        break;

                    case 3:
                        // Unlike the press case, the key is used as the index with no sign change.
                        // This relies on enqueue storing a non-negative value below 60.
                        keys[key].state = 3;
                        break;

                    case 23:
                        // Pointer events (types 23 and 24) follow the same 1 and 3 scheme as keys,
                        // but in their own slot. enqueueAt has already stored the coordinates.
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
                    // Swapping instead of copying moves the handled Event object to the last live
                    // slot. The next line then frees that slot, so all ten objects keep being
                    // reused.
                    Event handled = events[next - 1];
                    events[next - 1] = events[next];
                    events[next] = handled;
                }

                eventCount--;
            }

            // While an AlertDialog is on screen it receives all input and no screen handler runs.
            if ( AlertDialog.isShowing() )
            {
                AlertDialog.update();
            }
            else
            {
                // The handlers read key state through HiddenCatch.instance.game.input. Cases with
                // no branch here (4 and any other value) ignore input.
                switch ( HiddenCatch.instance.game.inputState )
                {
                    case 1:
                        // Any press of the pointer or of any key slot in this pass opens the menu.
                        // The key scan stops at the first slot in state 1.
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
                            HiddenCatch.instance.game.titleScreen.openMenu();
                        }

                        break;

                    case 2:
                        // The menu and select screens poll the input themselves.
                        HiddenCatch.instance.game.menu.update();
                        break;

                    case 3:
                        HiddenCatch.instance.game.selectScreen.handleInput();
                        break;

                    case 5:
                        Game stage = HiddenCatch.instance.game.stage;

                        // In session state 2 the board is played, in 3 the result is shown and in
                        // 5 the game is paused. Other states get no input.
                        switch ( stage.session.state )
                        {
                            case 2:
                                // keyValue is the first entry in keyCodes whose slot is in state 1
                                // this pass. 0 means none. It is used below for the select and
                                // pause actions.
                                short keyValue = HiddenCatch.instance.game.input.findPressedKey();
                                short heldKey = 0;

                                // heldKey also accepts a held key (state 2) whose repeat interval
                                // has passed, so it drives continuous cursor movement. Calling
                                // isKeyRepeated resets that key's repeat timer even if the cursor
                                // is not moved this pass.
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


                                // While the clock is in mode 2 or the clear banner is showing,
                                // this break leaves the session-state switch, so no movement or
                                // selection happens.
                                if ( stage.session.clock.mode == 2 || stage.session.clearBanner.active )
                                {
                                    break;
                                }

                                if ( HiddenCatch.instance.game.settings.touchEnabled )
                                {
                                    boolean pointerMoved = false;

                                    // The check reads the pointerY field, not pointer.posY. The
                                    // cursor follows the pointer only when pointerY is strictly
                                    // between 0 and 252.
                                    if ( HiddenCatch.instance.game.input.pointerY < 252 && HiddenCatch.instance.game.input.pointerY > 0 )
                                    {
                                        stage.session.cursor.pos.posX = HiddenCatch.instance.game.input.pointer.posX;
                                        stage.session.cursor.pos.posY = HiddenCatch.instance.game.input.pointer.posY;

                                        // The pointer position is snapped as it is after key
                                        // movement below: modes 0 and 3 use snapCursor, 1 uses
                                        // snapStripCursor and 2 uses snapQuadCursor.
                                        switch ( HiddenCatch.instance.game.progress.currentMode )
                                        {
                                            default:
                                                break;

                                            case 0:
                                            case 3:
                                                stage.snapCursor( stage.session.cursor.pos );
                                                break;

                                            case 1:
                                                stage.snapStripCursor( stage.session.cursor.pos );
                                                break;

                                            case 2:
                                                stage.snapQuadCursor( stage.session.cursor.pos );
                                                break;
                                        }

                                        // This depends only on the pointerY range and not on
                                        // pointerState, so it is set on every such pass while
                                        // touch is enabled.
                                        pointerMoved = true;
                                    }

                                    if ( pointerMoved )
                                    {
                                        // A touch inside the board range counts as a press of code
                                        // -5, so it reaches the same select logic as the key.
                                        keyValue = -5;
                                    }
                                }

                                // cooldown is capped at 50 ms during play, which keeps the repeat
                                // interval for held keys from growing beyond that.
                                if ( HiddenCatch.instance.game.input.cooldown > 50 )
                                {
                                    HiddenCatch.instance.game.input.cooldown = 50;
                                }


                                // This throttles cursor movement to one step per 50 ms plus
                                // getDelay(). A held key fires again only after that gap, however
                                // often isKeyRepeated succeeds.
                                if ( HiddenCatch.instance.game.viewport.now - stage.session.lastMoveTime >= 50 + HiddenCatch.instance.game.getDelay() )
                                {
                                    stage.session.lastMoveTime = HiddenCatch.instance.game.viewport.now;

                                    // With no key held, step and startTime go back to 0, so the
                                    // next held key starts again without acceleration.
                                    if ( heldKey == 0 )
                                    {
                                        stage.session.cursor.step = 0;
                                        stage.session.cursor.startTime = 0L;
                                    }
                                    else
                                    {
                                        int holdTime;

                                        // holding a key speeds the marker up over time
                                        if ( stage.session.cursor.startTime != 0L )
                                        {
                                            // If startTime is set, the key has been held since an
                                            // earlier move, and holdTime is the elapsed time
                                            // capped at 1500 ms.
                                            if ( ( holdTime = (int)( HiddenCatch.instance.game.viewport.now - stage.session.cursor.startTime ) ) >= 1500 )
                                            {
                                                holdTime = 1500;
                                            }

                                            // The step adds 1 per full 100 ms held, up to 15.
                                            // After 730 ms the step is 7, so the cursor moves
                                            // length + 7 per tick. The 1500 ms cap already limits
                                            // it to 15.
                                            stage.session.cursor.step = (byte)( holdTime / 100 );
                                            if ( stage.session.cursor.step >= 15 )
                                            {
                                                stage.session.cursor.step = 15;
                                            }
                                        }
                                        else
                                        {
                                            // On the first move of a hold, only the start time is
                                            // recorded. The move then uses the step already
                                            // stored, which is 0 after a no-key pass.
                                            stage.session.cursor.startTime = HiddenCatch.instance.game.viewport.now;
                                        }

                                        int wrapWidth;
                                        int wrapHeight;

                                        // The wrap span is twice the board height when orientation
                                        // is 0 and twice the board width otherwise.
                                        if ( stage.session.sprites.orientation == 0 )
                                        {
                                            wrapWidth = stage.session.boardW;
                                            wrapHeight = stage.session.boardH << 1;
                                        }
                                        else
                                        {
                                            wrapWidth = stage.session.boardW << 1;
                                            wrapHeight = stage.session.boardH;
                                        }

                                        // Each negative code shares a direction with a numeric
                                        // key: -4 or 6 adds to x, -3 or 4 subtracts from x, -2 or
                                        // 8 adds to y, and -1 or 2 subtracts from y.
                                        switch ( heldKey )
                                        {
                                            case -4:
                                            case Canvas.KEY_NUM6:
                                                stage.session.cursor.pos.posX += stage.session.cursor.length + stage.session.cursor.step;
                                                break;

                                            case -3:
                                            case Canvas.KEY_NUM4:
                                                stage.session.cursor.pos.posX -= stage.session.cursor.length + stage.session.cursor.step;
                                                break;

                                            case -2:
                                            case Canvas.KEY_NUM8:
                                                stage.session.cursor.pos.posY += stage.session.cursor.length + stage.session.cursor.step;
                                                break;

                                            case -1:
                                            case Canvas.KEY_NUM2:
                                                stage.session.cursor.pos.posY -= stage.session.cursor.length + stage.session.cursor.step;
                                                break;
                                        }

                                        // wrap the marker around the map edges
                                        if ( stage.session.cursor.pos.posY < 0 )
                                        {
                                            // Example with wrapHeight 200: posY -6 becomes 194 and
                                            // posY 205 becomes 5. A value equal to the span is
                                            // kept, because the tests are < 0 and > span. One
                                            // correction assumes a move shorter than the span.
                                            stage.session.cursor.pos.posY = (short)( wrapHeight + stage.session.cursor.pos.posY );
                                        }

                                        if ( stage.session.cursor.pos.posY > wrapHeight )
                                        {
                                            stage.session.cursor.pos.posY = (short)( stage.session.cursor.pos.posY - wrapHeight );
                                        }

                                        if ( stage.session.cursor.pos.posX < 0 )
                                        {
                                            stage.session.cursor.pos.posX = (short)( wrapWidth + stage.session.cursor.pos.posX );
                                        }

                                        if ( stage.session.cursor.pos.posX > wrapWidth )
                                        {
                                            stage.session.cursor.pos.posX = (short)( stage.session.cursor.pos.posX - wrapWidth );
                                        }

                                        // The wrapped position is snapped by mode in the same way
                                        // as the pointer path above.
                                        switch ( HiddenCatch.instance.game.progress.currentMode )
                                        {
                                            default:
                                                break;

                                            case 0:
                                            case 3:
                                                stage.snapCursor( stage.session.cursor.pos );
                                                break;

                                            case 1:
                                                stage.snapStripCursor( stage.session.cursor.pos );
                                                break;

                                            case 2:
                                                stage.snapQuadCursor( stage.session.cursor.pos );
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
                                        // Codes -7 and -8 pause the game with argument 0, unless
                                        // the session is already in state 5.
                                        if ( stage.session.state != 5 )
                                        {
                                            stage.pauseGame( (byte) 0 );
                                        }
                                        break;
                                    }

                                    // Code -5 comes from the key itself or from the touch
                                    // substitution above.
                                    case -5:
                                    {
                                        // Mode 3 uses two taps. The first picks a piece and the
                                        // second tries to place it on a slot.
                                        if ( HiddenCatch.instance.game.progress.currentMode == 3 )
                                        {
                                            if ( stage.session.selectedIndex == -1 )
                                            {
                                                // moveTo is called with true to find the piece under
                                                // the cursor. -1 means none was found.
                                                stage.session.selectedIndex = stage.moveTo( stage.session.cursor.pos, stage.session.cursor.curPos, true );
                                                // A piece already in state 4 cannot be picked. That
                                                // case and an empty spot both clear the selection
                                                // and spawn effect type 1.
                                                if ( stage.session.selectedIndex != -1 && stage.session.pieces[stage.session.selectedIndex].state != 4 )
                                                {
                                                    stage.session.pieces[stage.session.selectedIndex].state = 4;
                                                }
                                                else
                                                {
                                                    stage.session.selectedIndex = -1;
                                                    stage.spawnEffect( (byte) 1, stage.session.cursor.pos, (byte) 4, (byte) 4 );
                                                }
                                            }
                                            else
                                            {
                                                // Tapping the selected piece again puts it back in
                                                // state 0 and clears the selection.
                                                if ( stage.session.selectedIndex == stage.moveTo( stage.session.cursor.pos, stage.session.cursor.curPos, true ) )
                                                {
                                                    stage.session.pieces[stage.session.selectedIndex].state = 0;
                                                    stage.session.selectedIndex = -1;
                                                }
                                                else
                                                {
                                                    // moveTo is called with false to find the target
                                                    // slot. The selected piece is placed only if that
                                                    // slot is active and its index matches the piece's
                                                    // index.
                                                    byte targetIndex = stage.moveTo( stage.session.cursor.pos, stage.session.cursor.curPos, false );
                                                    if ( stage.session.pieceSlots[targetIndex].active )
                                                    {
                                                        if ( stage.session.pieces[stage.session.selectedIndex].index == stage.session.pieceSlots[targetIndex].index )
                                                        {
                                                            // A correct placement turns the slot off, spawns
                                                            // effect 0, sets timer 1 to 50, adds a worm entry at
                                                            // the current foundCount and then increments
                                                            // foundCount.
                                                            stage.session.pieceSlots[targetIndex].active = false;
                                                            stage.spawnEffect( (byte) 0, stage.session.cursor.pos, (byte) 3, (byte) 3 );
                                                            stage.setTimer( (byte) 1, (short) 50 );
                                                            stage.setWorm( stage.session.foundCount, 2 );
                                                            stage.session.foundCount++;
                                                        }
                                                        else
                                                        {
                                                            // A wrong slot returns the piece to state 0 and
                                                            // shows effect type 1 at the cursor.
                                                            stage.session.pieces[stage.session.selectedIndex].state = 0;
                                                            stage.spawnEffect( (byte) 1, stage.session.cursor.pos, (byte) 4, (byte) 4 );
                                                        }
                                                    }
                                                    else
                                                    {
                                                        stage.session.pieces[stage.session.selectedIndex].state = 0;
                                                        stage.spawnEffect( (byte) 1, stage.session.cursor.pos, (byte) 4, (byte) 4 );
                                                    }
                                                    // Every second tap ends with no piece selected,
                                                    // whether the placement worked or not.
                                                    stage.session.selectedIndex = -1;
                                                }
                                            }
                                        }
                                        else
                                        {
                                            // In the other modes the tap is compared with the
                                            // first roundSize chosen spots. The first spot not yet
                                            // marked whose cell rectangle contains curPos counts
                                            // as the hit.
                                            byte foundIndex = -1;
                                            ShortPoint target = stage.session.cursor.curPos;
                                            Rect rect = new Rect();

                                            for ( int i = 0; i < stage.session.roundSize; i++ )
                                            {
                                                // Spots already marked as found are skipped, so
                                                // tapping a found spot again counts as a miss.
                                                if ( stage.session.hitMarks[i].active )
                                                {
                                                    continue;
                                                }

                                                byte spot = stage.session.selected[i];
                                                // The cell's right and bottom are added to left and
                                                // top as width and height, which gives the
                                                // rectangle's far edges.
                                                rect.left = stage.session.sprites.cells[spot].left;
                                                rect.top = stage.session.sprites.cells[spot].top;
                                                rect.right = (short)( rect.left + stage.session.sprites.cells[spot].right );
                                                rect.bottom = (short)( rect.top + stage.session.sprites.cells[spot].bottom );
                                                if ( GameState.intersects( rect, target ) )
                                                {

                                                    // Hit marks can be stored only for indexes 0 to 4. A
                                                    // hit at a higher index shows an alert dialog
                                                    // instead and still counts as found.
                                                    if ( i >= 0 && i < 5 )
                                                    {
                                                        if ( !stage.session.hitMarks[i].active )
                                                        {
                                                            stage.session.hitMarks[i].active = true;
                                                            stage.session.hitMarks[i].frame = 0;
                                                            // The mark starts at frame 0 with a 200 ms delay,
                                                            // timed from the viewport clock.
                                                            stage.session.hitMarks[i].lastTime = HiddenCatch.instance.game.viewport.now;
                                                            stage.session.hitMarks[i].delay = 200;
                                                            stage.session.hitMarks[i].cell = spot;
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

                                            // -1 means no spot contained the cursor, which gives
                                            // the miss effect (type 1).
                                            switch ( foundIndex )
                                            {
                                                case -1:
                                                    stage.spawnEffect( (byte) 1, stage.session.cursor.pos, (byte) 4, (byte) 4 );
                                                    break;

                                                default:
                                                    stage.spawnEffect( (byte) 0, stage.session.cursor.pos, (byte) 3, (byte) 3 );
                                                    stage.setWorm( stage.session.foundCount, 2 );
                                                    stage.session.foundCount++;
                                                    // In hard mode a found spot does not call setTimer.
                                                    if ( !stage.session.hardMode )
                                                    {
                                                        stage.setTimer( (byte) 1, (short) 50 );
                                                    }
                                                    break;
                                            }
                                        }
                                        break;
                                    }
                                }
                                break;

                            case 3:
                                // Whether the player goes to the main menu or back to the select
                                // screen depends on hardMode. It is read before the teardown calls
                                // below.
                                boolean toMenu = stage.session.hardMode;

                                // Input on the result screen is ignored until 1500 ms plus
                                // getDelay() have passed since the result started.
                                if ( HiddenCatch.instance.game.viewport.now - stage.session.result.startTime >= 1500 + HiddenCatch.instance.game.getDelay() )
                                {
                                    if ( HiddenCatch.instance.game.settings.touchEnabled )
                                    {
                                        int i = 0;

                                        do
                                        {
                                            if ( i >= 2 )
                                            {
                                                break;
                                            }

                                            // Releasing the pointer inside either result button
                                            // leaves the result screen. Both buttons lead to the
                                            // same path.
                                            if ( HiddenCatch.instance.game.input.pointerReleasedIn( stage.resultButtons[i] ) )
                                            {
                                                stage.releaseResultImages();
                                                stage.quitToMenu();
                                                if ( !toMenu )
                                                {
                                                    // Outside hard mode a new select screen is created
                                                    // and reset.
                                                    HiddenCatch.instance.game.selectScreen = new SelectScreen();
                                                    HiddenCatch.instance.game.selectScreen.resetState();
                                                }
                                                else
                                                {
                                                    // In hard mode a new menu is created, the main menu
                                                    // is shown and the menu is put in state 1.
                                                    HiddenCatch.instance.game.menu = new MenuScreen();
                                                    HiddenCatch.instance.game.menu.showMainMenu();
                                                    HiddenCatch.instance.game.menu.state = 1;
                                                }
                                            }

                                            i++;
                                        }
                                        while ( true );
                                    }

                                    // Keys -5 to -8 and numeric 5 leave the result screen the same
                                    // way.
                                    switch ( HiddenCatch.instance.game.input.findPressedKey() )
                                    {
                                        case -8:
                                        case -7:
                                        case -6:
                                        case -5:
                                        case Canvas.KEY_NUM5:
                                            stage.releaseResultImages();
                                            stage.quitToMenu();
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
                                // The pause handler reads the first key pressed this pass.
                                short pauseKey = HiddenCatch.instance.game.input.findPressedKey();

                                if ( HiddenCatch.instance.game.settings.touchEnabled )
                                {
                                    int i = 0;

                                    do
                                    {
                                        if ( i >= 4 )
                                        {
                                            break;
                                        }

                                        // Pressing inside one of the four pause buttons moves the
                                        // pause cursor to that button.
                                        if ( HiddenCatch.instance.game.input.pointerPressedIn( stage.pauseButtons[i] ) )
                                        {
                                            stage.session.pauseCursor.curPos = (byte) i;
                                        }

                                        // An action runs only when the pointer is released over
                                        // the button the cursor is on. A press on one button and a
                                        // release on another does nothing.
                                        if ( HiddenCatch.instance.game.input.pointerReleasedIn( stage.pauseButtons[i] ) && stage.session.pauseCursor.curPos == i )
                                        {
                                            stage.onSelect();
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
                                        // Codes -7 and -8 cancel a pending quit confirmation and
                                        // otherwise do nothing.
                                        if ( stage.confirmQuit )
                                        {
                                            stage.confirmQuit = false;
                                        }
                                        break;
                                    }

                                    case -6:
                                    case -5:
                                    case Canvas.KEY_NUM5:
                                    {
                                        System.out.println( stage.confirmQuit + " b_pd" );

                                        // The confirm keys quit to the menu when a quit
                                        // confirmation is pending, and otherwise run the
                                        // highlighted pause option.
                                        if ( stage.confirmQuit )
                                        {
                                            stage.quitToMenu();
                                        }
                                        else
                                        {
                                            stage.onSelect();
                                            System.out.println( "bbbbbbbbbbbbbbb" );
                                        }
                                        break;
                                    }

                                    case -2:
                                    case -1:
                                    case Canvas.KEY_NUM2:
                                    case Canvas.KEY_NUM8:
                                        // Up and down codes are passed unchanged to the pause
                                        // cursor, which decides the direction.
                                        stage.session.pauseCursor.move( pauseKey );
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

        // Slot aging runs once per call, after all passes. Presses and releases applied in this
        // call stay visible to every handler pass before it.
        resetStates();
    }

    /**
     * Moves the key and pointer slots one step: released (3) becomes idle (0), and pressed (1) or
     * state 4 becomes held (2). Held and idle slots stay as they are.
     */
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

    /**
     * Adds a key event to the tail. The event is dropped if the queue already holds ten or the
     * key's absolute value is 60 or more.
     */
    final void enqueue( short type, int keyValue )
    {
        if ( eventCount >= 10 )
        {
            return;
        }

        // The absolute value is stored, so slot indexes are never negative. Codes -5 and 5 would
        // share slot 5.
        short s = (short)( keyValue > 0 ? keyValue : keyValue * -1 );

        if ( s >= 60 )
        {
            return;
        }

        // A new press sets every key slot to 0. Held keys stop repeating, and a release that has
        // not been aged yet is dropped too.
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
        // The time stamp is taken when the event is queued. processEvents copies it into the
        // slot's start and repeat times.
        events[eventCount].time = System.currentTimeMillis();
        eventCount++;
    }

    /**
     * Unlike enqueue, the pointer coordinates are written at once and not stored in the event. A
     * later pointer event overwrites them before the earlier one is processed.
     */
    final void enqueueAt( short type, int xpos, int ypos )
    {
        if ( eventCount >= 10 )
            return;

        pointer.posX = (short) xpos;
        pointer.posY = (short) ypos;
        // The coordinates are stored relative to the viewport offset, so button rectangles and the
        // cursor are compared in screen-local space.
        pointer.posX -= HiddenCatch.instance.game.viewport.offsetX;
        pointer.posY -= HiddenCatch.instance.game.viewport.offsetY;
        events[eventCount].key = 0;
        events[eventCount].type = type;
        events[eventCount].time = System.currentTimeMillis();
        eventCount++;
    }

    /**
     * True only in the pass when the pointer press was applied and the pointer lies inside the
     * rectangle.
     */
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

    /**
     * True only in the pass when the pointer release was applied and the pointer lies inside the
     * rectangle.
     */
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
        // Negative codes map to their absolute slot. The caller must pass a code whose absolute
        // value is below 60.
        int i = keyValue > 0 ? keyValue : keyValue * -1;

        if ( keys[i].state == 1 )
        {
            return true;
        }

        return false;
    }

    /**
     * Reports at most one repeat per cooldown interval for a held key, and moves the key's repeat
     * time forward each time it returns true.
     */
    final boolean isKeyRepeated( short keyValue )
    {
        int i = keyValue > 0 ? keyValue : keyValue * -1;

        if ( keys[i].state != 2 )
            return false;

        long time;

        // With cooldown 50 and repeatTime 1000, a call at 1049 returns false. A call at 1050
        // returns true and sets repeatTime to 1050, so the next true comes at 1100 or later.
        if ( ( time = System.currentTimeMillis() ) - keys[i].repeatTime >= cooldown )
        {
            keys[i].repeatTime = time;
            return true;
        }
        else
        {
            return false;
        }
    }

    /**
     * Scans keyCodes in table order, so when several keys are pressed, the earlier entry wins. -5
     * is checked first.
     */
    final short findPressedKey()
    {
        for ( byte b = 0; b < 30; b++ )
        {
            if ( isKeyPressed( keyCodes[b] ) )
            {
                return keyCodes[b];
            }
        }

        // 0 means no key in the table is in state 1.
        return 0;
    }

    final void restartCooldown()
    {
        cooldown = 50;
    }

    /**
     * Sets all key slots and the pointer slot to idle without touching the queued events.
     */
    final void clearKeys()
    {
        for ( int slotIndex = 0; slotIndex < 60; slotIndex++ )
        {
            keys[slotIndex].state = 0;
        }

        pointerState.state = 0;
    }

    /**
     * Only the count is reset. The Event objects stay in place and are overwritten by the next
     * enqueue.
     */
    final void clearEvents()
    {
        eventCount = 0;
    }

    /**
     * One state slot per absolute key value from 0 to 59, indexed the way enqueue and isKeyPressed
     * map codes.
     */
    private ClockState keys[] = new ClockState[60];
    /**
     * A fixed ring of Event objects. Only the first eventCount entries are live, in arrival order.
     */
    private Event events[] = new Event[10];
    private ClockState pointerState;
    /**
     * The latest pointer position, relative to the viewport. enqueueAt updates it as events
     * arrive.
     */
    ShortPoint pointer;
    int pointerY;
    private short eventCount;
    /**
     * The minimum time in milliseconds between repeats reported by isKeyRepeated.
     */
    int cooldown = 50;
    /**
     * The key codes polled by findPressedKey and the gameplay scan. The MIDP KEY_NUM0 to KEY_NUM9
     * constants are 48 to 57, KEY_STAR is 42 and KEY_POUND is 35, so every entry maps below 60.
     */
    private static short keyCodes[] = {
        -5, -8, -1, -2, -3, -4, Canvas.KEY_NUM0, Canvas.KEY_NUM1, Canvas.KEY_NUM2, Canvas.KEY_NUM3,
        Canvas.KEY_NUM4, Canvas.KEY_NUM5, Canvas.KEY_NUM6, Canvas.KEY_NUM7, Canvas.KEY_NUM8, Canvas.KEY_NUM9, Canvas.KEY_STAR, Canvas.KEY_POUND, -6, -7,
        -8, -10, -11, -12, -13, -14, -15, -17, -18, 0
    };
}
