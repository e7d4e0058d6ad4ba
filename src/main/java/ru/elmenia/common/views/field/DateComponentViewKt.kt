package ru.elmenia.common.views.field
