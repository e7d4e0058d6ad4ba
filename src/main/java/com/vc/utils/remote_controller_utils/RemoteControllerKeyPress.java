package com.vc.utils.remote_controller_utils;

import java.util.HashMap;
import java.util.Map;

public class RemoteControllerKeyPress {
    public static final Map<Integer, int[]> keyMap = new HashMap<>();
    private long lastPressTime;
    private int pressCount;
    private final long TIMEOUT = 1000; // Тайм-аут в миллисекундах
    private Map<Integer, RemoteControllerKeyPress> keyStates = new HashMap<>();
    private static boolean isEnd = true;

    static {
        keyMap.put(9, new int[]{9, 29, 30, 31});          // '2', 'a', 'b', 'c'
        keyMap.put(10, new int[]{10, 32, 33, 34});        // '3', 'd', 'e', 'f'
        keyMap.put(11, new int[]{11, 35, 36, 37});        // '4', 'g', 'h', 'i'
        keyMap.put(12, new int[]{12, 38, 39, 40});        // '5', 'j', 'k', 'l'
        keyMap.put(13, new int[]{13, 41, 42, 43});        // '6', 'm', 'n', 'o'
        keyMap.put(14, new int[]{14, 44, 45, 46, 47});    // '7', 'p', 'q', 'r', 's'
        keyMap.put(15, new int[]{15, 48, 49, 50});        // '8', 't', 'u', 'v'
        keyMap.put(16, new int[]{16, 51, 52, 53, 54});    // '9', 'w', 'x', 'y', 'z'
        keyMap.put(7, new int[]{7, 62});                // '0', ' '
        keyMap.put(17, new int[]{17, 56});                 // '*', '.'
        keyMap.put(18, new int[]{18, 77});                // '#', '@'
    }

    public RemoteControllerKeyPress() {
        this.lastPressTime = 0;
        this.pressCount = 0;
    }

    private void resetPressCount() {
        pressCount = 0;
        keyStates.clear();
    }

    // Обработка нажатий на клавиши
    public int handleKeyPress(int keyCode) {
        long currentTime = System.currentTimeMillis();

        // Обработка для каждого нажатой клавиши
        RemoteControllerKeyPress state = keyStates.get(keyCode);
        isEnd=false;
        if (state == null) {
            keyStates.clear();
            state = new RemoteControllerKeyPress();
            keyStates.put(keyCode, state);
        }

        // Проверка на тайм-аут
        if (currentTime - state.lastPressTime > TIMEOUT) {
            state.resetPressCount(); // Сбрасываем, если тайм-аут
            isEnd=true;
        }

        state.pressCount++;
        state.lastPressTime = currentTime;

        int[] values = keyMap.get(keyCode);
        if (values != null) {
            return values[(state.pressCount - 1) % values.length];
        }

        return -1; // Если символ не найден
    }

    public static boolean isEnd(){
        return isEnd;
    }
}
