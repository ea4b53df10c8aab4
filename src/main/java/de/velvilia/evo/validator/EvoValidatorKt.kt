package de.velvilia.evo.validator
