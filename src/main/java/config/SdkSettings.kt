package config

typealias SdkSettings = settings.SdkSettings
