package com.game.sdk;

import com.telsalin.sdk.app.SPApp;

public class GameSdkAppcation extends SPApp {

}
