package ru.elmenia.medcabinet.user.dialog
