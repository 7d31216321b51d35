package kb

class Config
