package ru.elmenia.medcabinet.user.menu.faq.faqDetails
